/*
 * Receives the path from Permissions.handleActivityResult; a picked image that cannot be copied
 * arrives as null.
 */
package com.common.common.permission;

public interface PickImageCallback {
    /**
     * @param path file path of the photo taken, picked or cropped
     */
    void onResult(String path);
}
