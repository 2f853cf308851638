/*
 * Logs the call, then initialises SensitiveWordHelper, the one plug-in this entry point starts.
 */
package com.common.common.utils;

import com.common.common.helper.SensitiveWordHelper;

/**
 * Initialises the app-level plug-ins once the game activity is set up.
 */
public class AppInitHelper {

    public static void init() {
        LogUtil.d("COM-AppInitHelper", "init");
        SensitiveWordHelper.init();
    }
}
