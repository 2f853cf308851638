/*
 * ManagerClient builds this class by its "<interface>Test" name when no class is registered for
 * PermissionRequestManager; the code, permissions and results are ignored.
 */
package com.common.common.managers;

import androidx.annotation.Keep;

import com.common.common.utils.LogUtil;

/**
 * Used when no permission module registers one: it only logs.
 */
@Keep
public class PermissionRequestManagerTest implements PermissionRequestManager {
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogUtil.d("COM-PermissionRequestManager", "test-onRequestPermissionsResult");
    }
}
