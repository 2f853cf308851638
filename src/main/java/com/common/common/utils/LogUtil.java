/*
 * Thin wrappers over android.util.Log; d and log both write at debug level, and i writes at info
 * level.
 */
package com.common.common.utils;

import android.util.Log;

import com.common.common.ConfigReader;

/**
 * Log output of the shell.
 */
public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * True in an automated test build (setting "isAutoTest").
     */
    public static boolean isAutoTest() {
        // Returns false when the configuration does not set the flag.
        return ConfigReader.getBoolean("isAutoTest", false);
    }
}
