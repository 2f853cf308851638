/*
 * Keeps section names and their start times under the class lock. Starting a section again
 * restarts its clock, and end removes the start, so a second end, or an end without a start, logs
 * nothing.
 */
package com.common.common.trace;

import com.common.common.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Named trace sections: end logs the time since the section's start.
 */
public class DbtTrace {
    private static final Map<String, Long> starts = new HashMap<>();

    public static synchronized void start(String section) {
        starts.put(section, System.currentTimeMillis());
    }

    public static synchronized void end(String section) {
        Long start = starts.remove(section);
        if (start != null) {
            LogUtil.d("COM-DbtTrace", section + ":" + (System.currentTimeMillis() - start) + "ms");
        }
    }
}
