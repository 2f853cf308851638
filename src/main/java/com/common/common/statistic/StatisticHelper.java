/*
 * Logs every event at info level with its id, the parameter map's text and the platform number;
 * the platform value is only printed.
 */
package com.common.common.statistic;

import android.util.Log;

import java.util.HashMap;

/**
 * Analytics events. The analytics service is not part of this build: each event goes to the log
 * (tag COM-Statistic) with its parameters.
 */
public class StatisticHelper {
    public static final String TAG = "COM-Statistic";

    /**
     * @param platform 0 the app's own statistics, 1 also the third-party analytics
     */
    public static void logEvent(String eventId, HashMap<String, Object> params, int platform) {
        Log.i(TAG, "event:" + eventId + " params:" + params + " platform:" + platform);
    }
}
