/*
 * Single-method callback that tells a caller the outcome of a runtime permission request.
 */
package com.common.common.permission;

public interface PermissionCallback {
    /**
     * @param granted whether the permission is (now) granted
     */
    void onResult(boolean granted);
}
