/*
 * getInstance tests the FLAG_FULLSCREEN bit of the window's flags and stores the result in the one
 * shared instance before returning it.
 */
package com.common.common.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Screen state of the activity last passed to getInstance.
 */
public class ScreenHelper {
    private static final ScreenHelper instance = new ScreenHelper();
    public boolean isFullScreen;

    public static ScreenHelper getInstance(Activity activity) {
        instance.isFullScreen = (activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
        return instance;
    }
}
