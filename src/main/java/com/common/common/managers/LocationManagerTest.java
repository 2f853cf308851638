/*
 * ManagerClient builds this class by its "<interface>Test" name when no class is registered for
 * LocationManager; the activity, request code and results are all ignored.
 */
package com.common.common.managers;

import android.app.Activity;

import androidx.annotation.Keep;

import com.common.common.utils.LogUtil;

/**
 * Stand-in for the location service, used when no module registers one: it only logs.
 */
@Keep
public class LocationManagerTest implements LocationManager {
    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, int[] grantResults) {
        LogUtil.d("COM-LocationManager", "test-onRequestPermissionsResult");
    }
}
