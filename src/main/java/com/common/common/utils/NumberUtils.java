/*
 * Parses an integer from text, falling back to a given default.
 */
package com.common.common.utils;

public class NumberUtils {

    /**
     * @return the parsed value, def when s is null, empty or no integer
     */
    public static int parseInt(String s, int def) {
        if (s == null) {
            return def;
        }
        try {
            // Surrounding spaces are trimmed, so " 42 " gives 42, while "4.2" or "3000000000"
            // (beyond int range) gives def.
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
