/*
 * Keeps named start times in a map, guarded by the instance lock.
 */
package com.common.common.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Named points in time; getTime gives the milliseconds passed since a point was recorded.
 */
public class TimeRecorder {
    private static final TimeRecorder instance = new TimeRecorder();
    private final Map<String, Long> times = new HashMap<>();

    public static TimeRecorder getInstance() {
        return instance;
    }

    /**
     * timeMillis must be a currentTimeMillis value for getTime to be meaningful: recorded at t,
     * getTime 250 ms later gives 250, and recording a key again moves its start.
     */
    public synchronized void record(String key, long timeMillis) {
        times.put(key, timeMillis);
    }

    /**
     * @return milliseconds since record(key), null when key was never recorded
     */
    public synchronized Long getTime(String key) {
        Long start = times.get(key);
        return start == null ? null : System.currentTimeMillis() - start;
    }
}
