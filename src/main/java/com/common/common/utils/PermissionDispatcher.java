/*
 * Keeps one pending callback per request code. requestPermissions answers at once when everything
 * is already granted; otherwise it stores the callback and asks the system. The host activity must
 * pass its onRequestPermissionsResult on to dispatchRequestPermissionsResult, which removes the
 * callback and reports allGranted.
 */
package com.common.common.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.common.common.permission.PermissionCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Runtime permission requests by request code: the callback of a code hears whether every
 * permission of its request was granted.
 */
public class PermissionDispatcher {
    private static final PermissionDispatcher instance = new PermissionDispatcher();
    private final Map<Integer, PermissionCallback> callbacks = new HashMap<>();

    public static PermissionDispatcher getInstance() {
        return instance;
    }

    public void requestPermissions(Activity activity, String[] permissions, int requestCode, PermissionCallback callback) {
        boolean granted = true;
        // Below API 23 permissions come with the install, so granted stays true; an empty
        // permissions array also counts as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String p : permissions) {
                granted &= activity.checkSelfPermission(p) == PackageManager.PERMISSION_GRANTED;
            }
        }
        if (granted) {
            callback.onResult(true);
            return;
        }
        // A second request with the same code before the answer replaces the first callback, which
        // then never fires.
        callbacks.put(requestCode, callback);
        activity.requestPermissions(permissions, requestCode);
    }

    public void dispatchRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Removing the callback makes it fire at most once, and unknown codes are ignored.
        PermissionCallback callback = callbacks.remove(requestCode);
        if (callback != null) {
            callback.onResult(allGranted(grantResults));
        }
    }

    public static boolean allGranted(int[] grantResults) {
        // An empty array comes back when the request was interrupted, so it counts as not granted.
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int r : grantResults) {
            if (r != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
