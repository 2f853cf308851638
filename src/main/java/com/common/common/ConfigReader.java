/*
 * Reads typed values from the application's manifest meta-data. It falls back to the caller's
 * default when the key, the bundle or the package is missing.
 */
package com.common.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.common.common.utils.NumberUtils;

/**
 * Reads the game's settings: the application's meta-data in AndroidManifest.xml.
 */
public class ConfigReader {

    /**
     * Queries PackageManager on every call, without caching, and needs UserApp.curApp() to be set.
     */
    private static Object get(String key) {
        Context context = UserApp.curApp();
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            return metaData == null ? null : metaData.get(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getString(String key, String def) {
        Object value = get(key);
        return value == null ? def : value.toString();
    }

    public static int getInt(String key, int def) {
        Object value = get(key);
        // Numeric meta-data comes back as a Number, so a float such as 2.7 is cut to 2.
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        return value == null ? def : NumberUtils.parseInt(value.toString(), def);
    }

    public static boolean getBoolean(String key, boolean def) {
        Object value = get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // Strings other than "true" in any letter case give false, not the default: "yes" or "1"
        // read as false.
        return value == null ? def : Boolean.parseBoolean(value.toString().trim());
    }
}
