/*
 * Receives an activity's permission results for location; ManagerClient falls back to
 * LocationManagerTest for it.
 */
package com.common.common.managers;

import android.app.Activity;

import androidx.annotation.Keep;

@Keep
public interface LocationManager {
    void onRequestPermissionsResult(Activity activity, int requestCode, int[] grantResults);
}
