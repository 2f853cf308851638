package com.common.common.act.v2.callback;

import android.app.Activity;

/**
 * Implemented by classes that can hand out their current Activity.
 */
public interface ActivityProvider {
    /**
     * 获取Activity对象
     *
     * @return Act object
     */
    Activity getAct();
}
