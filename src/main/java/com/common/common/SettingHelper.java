/*
 * Passes each typed lookup straight to ConfigReader, so settings come from the manifest meta-data
 * and are read anew on every call.
 */
package com.common.common;

/**
 * The game's settings (see ConfigReader), with the caller's default when a setting is absent.
 */
public class SettingHelper {

    public static boolean getBoolean(String key, boolean def) {
        return ConfigReader.getBoolean(key, def);
    }

    public static int getInt(String key, int def) {
        return ConfigReader.getInt(key, def);
    }

    public static String getString(String key, String def) {
        return ConfigReader.getString(key, def);
    }
}
