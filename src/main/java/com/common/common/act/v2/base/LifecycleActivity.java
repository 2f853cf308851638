/*
 * Adds empty create-phase hooks for subclasses; nothing in this class or its base calls them.
 */
package com.common.common.act.v2.base;

import android.os.Bundle;

import com.common.common.act.v2.callback.ActivityHost;

/**
 * @Desc 带生命周期的Act类
 */
public abstract class LifecycleActivity extends ActivityDelegate implements ActivityHost {

    public void onBeforeCreate(Bundle bundle) {

    }

    public void onLaunch() {

    }

    public void onAfterCreate(Bundle bundle) {

    }
}
