package com.common.common.act.v2.callback;

import android.app.Activity;

/**
 * Act主管
 *
 */
public interface ActivityHost {
    /**
     * 获取Activity对象
     *
     * @return Act object
     */
    Activity getAct();

    /**
     * finish activity
     */
    void finishAct();
}
