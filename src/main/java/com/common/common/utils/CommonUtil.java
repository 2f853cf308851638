/*
 * Converts density-independent pixels and reads the package name, both from a Context.
 */
package com.common.common.utils;

import android.content.Context;

public class CommonUtil {

    /**
     * The result is rounded to the nearest pixel: at density 2.75, 10dp gives 27.5 + 0.5, which
     * truncates to 28.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static String getAppPkgName(Context context) {
        return context.getPackageName();
    }
}
