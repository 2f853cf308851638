/*
 * Forwards new events to StatisticHelper with platform 0, the app's own statistics.
 */
package com.common.common.utils;

import com.common.common.statistic.StatisticHelper;

import java.util.HashMap;

public class StatisticUtils {

    public static void onNewEvent(String eventId, HashMap<String, Object> params) {
        StatisticHelper.logEvent(eventId, params, 0);
    }
}
