/*
 * Keeps one router per attached Activity in a static singleton and forwards each Activity event to
 * the current page delegate, along with a callback for the default behavior. attach builds the
 * router: it stores the Activity, then initPages uses reflection to load two page classes named
 * after the app's package. initPages registers listeners on both pages, makes the start page
 * current and launches the game page. dispatchCreate also surrounds the start page's create with
 * the game page's before and after hooks. Host and listener references are stored for other code
 * to read, and the host is held weakly.
 */
package com.common.common.act.v2;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.common.common.UserAppHelper;
import com.common.common.act.v2.base.ActivityDelegate;
import com.common.common.act.v2.base.FinishGuardActivity;
import com.common.common.act.v2.base.LifecycleActivity;
import com.common.common.act.v2.callback.ActivityHost;
import com.common.common.act.v2.callback.ActivityListener;
import com.common.common.act.v2.callback.ActivityProvider;
import com.common.common.act.v2.callback.Callback;

import java.lang.ref.WeakReference;

/**
 * 页面路由
 */
public class PageRouter {
    /**
     * Set only in attach, so a router created by getInstance alone has a null Activity.
     */
    private Activity activity;
    private static PageRouter instance;
    /**
     * 宿主对象，以弱引用持有
     */
    private WeakReference<ActivityProvider> hostRef;
    private ActivityHost listener;

    /**
     * Target of every dispatch method. Within this class it is assigned only in initPages, where
     * it becomes the start page.
     */
    private ActivityDelegate currentPage;
    /**
     * These are the same objects initPages loads, kept under their narrower types. dispatchCreate
     * uses them to compare the current page with the start page and to call the game page's create
     * hooks.
     */
    private FinishGuardActivity startPage;
    private LifecycleActivity gamePage;

    /**
     * Lazily creates a bare router if attach has not run. That router has no Activity and no
     * pages, so its dispatch methods throw NullPointerException. The check and assignment are not
     * synchronized.
     */
    public static PageRouter getInstance() {
        if(instance == null) {
            instance = new PageRouter();
        }
        return instance;
    }

    /**
     * Package-private so BaseAgentAct.onCreate can call it. Each call discards the previous
     * instance, together with its host, listener and pages, and builds a new one.
     */
    static void attach(Activity activity){
        instance = new PageRouter();
        instance.activity = activity;
        instance.initPages();
    }

    public ActivityDelegate getCurrentPage() {
        return currentPage;
    }

    public void dispatchRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults, Callback<Object> callback) {
        getCurrentPage().dispatchRequestPermissionsResult(requestCode, permissions, grantResults, callback);
    }

    public boolean dispatchKeyDown(int keyCode, KeyEvent event, Callback<Boolean> callback) {
        return getCurrentPage().dispatchKeyDown(keyCode, event, callback);
    }

    /**
     * Returns null both when no host was ever set and when the weakly held host has been
     * garbage-collected, so callers must check the result.
     */
    public ActivityProvider getHost() {
        if (hostRef == null)
            return null;
        return hostRef.get();
    }

    public boolean dispatchKeyUp(int keyCode, KeyEvent event, Callback<Boolean> callback) {
        return getCurrentPage().dispatchKeyUp(keyCode, event, callback);
    }

    public void dispatchRestart(Callback<Object> callback) {
        getCurrentPage().dispatchRestart(callback);
    }

    public void dispatchCreate(Bundle savedInstanceState, Callback<Object> callback) {
        // The hooks fire only while the start page is current. Right after attach the start page
        // is current, so the order is gamePage.onBeforeCreate, then the start page's create, then
        // gamePage.onAfterCreate.
        if (gamePage != null && getCurrentPage() == startPage){
            gamePage.onBeforeCreate(savedInstanceState);
        }
        getCurrentPage().dispatchCreate(savedInstanceState, callback);
        if (gamePage != null && getCurrentPage() == startPage){
            gamePage.onAfterCreate(savedInstanceState);
        }
    }

    public ActivityHost getListener() {
        return listener;
    }

    public void dispatchStop(Callback<Object> callback) {
        getCurrentPage().dispatchStop(callback);
    }

    public boolean dispatchGenericMotionEvent(MotionEvent event, Callback<Boolean> callback) {
        return getCurrentPage().dispatchGenericMotion(event, callback);
    }

    public void dispatchActivityResult(int requestCode, int resultCode, Intent data, Callback<Object> callback) {
        getCurrentPage().dispatchActivityResult(requestCode, resultCode, data, callback);
    }

    /**
     * The router holds no strong reference to the host, so once nothing else refers to it, getHost
     * may return null.
     */
    public void setHost(ActivityProvider host) {
        hostRef = new WeakReference<>(host);
    }

    public Activity getActivity() {
        return activity;
    }

    public void dispatchStart(Callback<Object> callback) {
        getCurrentPage().dispatchStart(callback);
    }

    public void dispatchRestoreInstanceState(Bundle savedInstanceState, Callback<Object> callback) {
        getCurrentPage().dispatchRestoreState(savedInstanceState, callback);
    }

    public void dispatchNewIntent(Intent intent, Callback<Object> callback) {
        getCurrentPage().dispatchNewIntent(intent, callback);
    }

    public void dispatchBackPressed(Callback<Object> callback) {
        getCurrentPage().dispatchPostCreate(callback);
    }

    public void dispatchTrimMemory(int level, Callback<Object> callback) {
        getCurrentPage().dispatchIntEvent(level, callback);
    }

    public void setListener(ActivityHost listener) {
        this.listener = listener;
    }

    public void initPages(){
        // Page classes are found by convention: for example, package com.example.app gives
        // com.example.app.StartAct and com.example.app.GameAct.
        String pkg = UserAppHelper.curApp().getPackageName();
        ActivityDelegate startPage = instantiatePage(pkg + ".StartAct");
        ActivityDelegate gamePage = instantiatePage(pkg + ".GameAct");
        // A class that loads as an ActivityDelegate but is not a FinishGuardActivity (or a
        // LifecycleActivity for the game page) throws ClassCastException here. These casts sit
        // outside instantiatePage's catch.
        this.startPage = (FinishGuardActivity) startPage;
        this.gamePage = (LifecycleActivity) gamePage;



        // A page that failed to load or instantiate comes back null from instantiatePage and ends
        // up here. The exception stops attach, and with it the Activity's onCreate.
        if(this.startPage == null || this.gamePage == null){
            throw new RuntimeException("Act 页面模板加载异常，请联系平台开发");
        }

        // Registers a listener on both pages that overrides no methods.
        this.startPage.addActivityListener(new ActivityListener() {});
        this.gamePage.addActivityListener(new ActivityListener() {});

        // The start page becomes current before the game page's onLaunch runs. Every later
        // dispatch goes to it.
        currentPage = startPage;
        this.gamePage.onLaunch();
    }

    public void dispatchPause(Callback<Object> callback) {
        getCurrentPage().dispatchPause(callback);
    }

    public void dispatchDestroy(Callback<Object> callback) {
        getCurrentPage().dispatchDestroy(callback);
    }

    public void dispatchConfigurationChanged(@NonNull Configuration newConfig, Callback<Object> callback) {
        getCurrentPage().dispatchConfigurationChanged(newConfig, callback);
    }

    public void dispatchResume(Callback<Object> callback) {
        getCurrentPage().dispatchResume(callback);
    }

    /**
     * Uses reflection with the class's accessible no-argument constructor. A missing class, an
     * inaccessible or abstract class, or a class that is not an ActivityDelegate is logged and
     * turned into null instead of thrown. Exceptions thrown by the constructor itself are not in
     * the catch list and propagate.
     */
    ActivityDelegate instantiatePage(String pageClass){
        try {
            return (ActivityDelegate) Class.forName(pageClass).newInstance();
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException | ClassCastException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void dispatchSaveInstanceState(Bundle outState, Callback<Object> callback) {
        getCurrentPage().dispatchActivityCreate(outState, callback);
    }

    public void dispatchLowMemory(Callback<Object> callback) {
        getCurrentPage().dispatchSaveInstanceState(callback);
    }

    public boolean dispatchOnTouchEvent(MotionEvent event, Callback<Boolean> callback) {
        return getCurrentPage().dispatchGenericMotion(event, callback);
    }

    public boolean dispatchTouchEvent(MotionEvent event, Callback<Boolean> callback) {
        return getCurrentPage().dispatchTouchEvent(event, callback);
    }

    /**
     * Private, so routers are created only through getInstance or attach.
     */
    private PageRouter(){}
}
