/*
 * Counts started activities through the Application's lifecycle callbacks. It tells
 * AppStateCallback listeners when the count leaves zero (foreground) or returns to zero
 * (background). The helper registers itself with the Application when getInstance builds it, and
 * only starts and stops change the count.
 */
package com.common.common.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.common.common.AppStateCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells foreground from background by counting the app's started activities.
 */
public class AppLifecycleHelper implements Application.ActivityLifecycleCallbacks {
    private static AppLifecycleHelper instance;
    private final Application app;
    private final List<AppStateCallback> listeners = new ArrayList<>();
    /**
     * Number of activities started and not yet stopped since this helper registered.
     */
    private int started;

    private AppLifecycleHelper(Application app) {
        this.app = app;
        app.registerActivityLifecycleCallbacks(this);
    }

    /**
     * One helper per Application object, registered with it on first use.
     */
    public static synchronized AppLifecycleHelper getInstance(Context context) {
        Application app = (Application) context.getApplicationContext();
        // A different Application object gets a fresh helper registered with it, and that helper
        // becomes the shared instance.
        if (instance == null || instance.app != app) {
            instance = new AppLifecycleHelper(app);
        }
        return instance;
    }

    public void addListener(AppStateCallback callback) {
        listeners.add(callback);
    }

    public boolean isBackground() {
        return started == 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // For example, A starts (0 to 1, foreground sent), B starts (1 to 2), A stops (2 to 1), B
        // stops (1 to 0, background sent).
        if (started++ == 0) {
            // Iterating over a copy lets a listener add listeners during the callback without a
            // ConcurrentModificationException.
            for (AppStateCallback l : new ArrayList<>(listeners)) {
                l.onEnterForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count at zero when a stop arrives for an activity started before
        // this helper registered.
        if (started > 0 && --started == 0) {
            for (AppStateCallback l : new ArrayList<>(listeners)) {
                l.onEnterBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
