/*
 * A stateless singleton that reads the app's version name from the package manager.
 */
package com.common.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppInfoUtil {
    private static final AppInfoUtil instance = new AppInfoUtil();

    public static AppInfoUtil getInstance() {
        return instance;
    }

    /**
     * @return the manifest's versionName, "" when it cannot be read
     */
    public String getVersionName(Context context) {
        try {
            // versionName is null when the manifest sets none, so both that and a failed lookup
            // give "".
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
