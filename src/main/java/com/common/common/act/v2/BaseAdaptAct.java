/*
 * Activity base that returns itself from getAct, for code that needs the Activity.
 */
package com.common.common.act.v2;

import android.app.Activity;

/**
 * The routed activity base, also handing itself out as the Activity of the pages.
 */
public class BaseAdaptAct extends BaseAgentAct {

    public Activity getAct() {
        return this;
    }
}
