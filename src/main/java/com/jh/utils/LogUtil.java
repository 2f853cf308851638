package com.jh.utils;

import android.util.Log;

/**
 * Debug log of the ad classes; every line goes to logcat under one tag.
 */
public class LogUtil {
    private static final String TAG = "DAU-Bidding";

    public static void LogDByDebug(String msg) {
        Log.d(TAG, msg);
    }
}
