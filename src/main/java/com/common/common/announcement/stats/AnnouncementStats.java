/*
 * Sends announcement analytics events through StatisticUtils. Show and request-success events
 * carry an empty map; close events carry one type entry.
 */
package com.common.common.announcement.stats;

import com.common.common.utils.StatisticUtils;

import java.util.HashMap;

/**
 * 公告事件埋点
 *
 */
public class AnnouncementStats {

    /**
     * 公告显示
     */
    public static void showEvent() {
        StatisticUtils.onNewEvent("announcement_show", new HashMap<>());
    }

    /**
     * 成功请求到公告
     */
    public static void requestSucceededEvent() {
        StatisticUtils.onNewEvent("announcement_request_success", new HashMap<>());
    }

    /**
     * 公告关闭
     *
     * @param type 类型1：停服关闭 其他：普通关闭
     */
    public static void closeEvent(int type) {
        HashMap<String, Object> map = new HashMap<>();
        // A type of 1 is reported as stop_service; any other value, such as 0 or 2, is reported as
        // common.
        if (type == 1) {
            map.put("type", "stop_service");
        } else {
            map.put("type", "common");
        }
        StatisticUtils.onNewEvent("announcement_close", map);
    }
}
