/*
 * Makes finishing happen at most once for each delegate instance.
 */
package com.common.common.act.v2.base;

import com.common.common.act.v2.callback.ActivityProvider;

public abstract class FinishGuardActivity extends ActivityDelegate implements ActivityProvider {
    private boolean finishing = false;

    @Override
    public void finish2() {
        // Repeat calls see the flag and return without finishing again.
        if (!finishing) {
            finishing = true;
            super.finish2();
        }
    }
}
