/*
 * Each getValue call opens the preferences file afresh through the current app, so a value stored
 * there is seen on the next read; this class keeps no copy.
 */
package com.common.common.onlineconfig;

import android.content.Context;

import com.common.common.UserApp;

/**
 * 在线参数: the online parameters the app last received, kept in the SharedPreferences file
 * PREFS_NAME (one string per key).
 */
public class OnlineConfig {
    public static final String PREFS_NAME = "online_config";

    /**
     * @return the parameter, "" when the app holds none under key
     */
    public static String getValue(String key) {
        return UserApp.curApp().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, "");
    }
}
