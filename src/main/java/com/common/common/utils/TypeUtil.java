/*
 * Number values convert directly, and anything else is parsed from its trimmed text: " 3.5" gives
 * 3.5, while "abc" or null gives the default.
 */
package com.common.common.utils;

/**
 * Lenient conversions of values read from SDK maps (numbers or strings).
 */
public class TypeUtil {

    public static double getDouble(Object value) {
        return getDouble(value, 0.0);
    }

    public static double getDouble(Object value, double def) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value != null) {
            try {
                // Double.parseDouble also accepts "NaN" and "Infinity", so those values pass
                // through unchanged.
                return Double.parseDouble(value.toString().trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
        return def;
    }

    public static double toDouble(Object value) {
        return getDouble(value, 0.0);
    }

    public static String getString(Object value, String def) {
        return value == null ? def : value.toString();
    }
}
