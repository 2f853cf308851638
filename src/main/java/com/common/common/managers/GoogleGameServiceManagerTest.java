/*
 * Implements GoogleGameServiceManager by logging each call's name and doing nothing else.
 */
package com.common.common.managers;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Keep;

import com.common.common.utils.LogUtil;

/**
 * Stand-in for Google Play game services sign-in, used when no module registers one: it only logs.
 */
@Keep
public class GoogleGameServiceManagerTest implements GoogleGameServiceManager {
    /**
     * Prefixes every message with "test-" under one shared tag, so these calls are easy to filter
     * in logcat.
     */
    private void log(String msg) {
        LogUtil.d("COM-GoogleGameServiceManager", "test-" + msg);
    }

    @Override
    public void init(Activity activity) {
        log("init");
    }

    @Override
    public void onResume() {
        log("onResume");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        log("onActivityResult");
    }
}
