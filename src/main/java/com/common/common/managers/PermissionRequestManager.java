/*
 * Receives an activity's raw permission results; ManagerClient falls back to
 * PermissionRequestManagerTest.
 */
package com.common.common.managers;

import androidx.annotation.Keep;

@Keep
public interface PermissionRequestManager {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
