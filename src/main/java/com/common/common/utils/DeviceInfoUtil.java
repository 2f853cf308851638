/*
 * Gives a device id that stays the same across calls. It is ANDROID_ID when the system returns a
 * non-empty one, else a random UUID generated on first need and kept in the "device_info"
 * preferences under "device_id".
 */
package com.common.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.common.common.UserApp;

import java.util.UUID;

public class DeviceInfoUtil {
    private static final String PREFS = "device_info";

    /**
     * The device's ANDROID_ID; without one, a random id made once and kept in SharedPreferences.
     * The IMEI cannot be read by apps from API 29 on, so withImei gives the same id.
     */
    public static String getDeviceId(boolean withImei) {
        Context context = UserApp.curApp();
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        id = sp.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // apply writes asynchronously, but later reads in this process already see the value
            // in memory.
            sp.edit().putString("device_id", id).apply();
        }
        return id;
    }
}
