/*
 * Routes activity lifecycle and input events through overridable hooks. Each dispatch method
 * stores the host's callback in a field and then calls the matching hook. The hook's base version
 * runs that callback, which is the host's default handling, and for some events it adds
 * app-management work. A subclass that overrides a hook decides whether and when the callback runs
 * by calling super. The activity is never held here: every use asks PageRouter for the current
 * one. Creation runs onCreate, then the callback, then initialize, which calls onPreInit and then
 * initHelper.
 */
package com.common.common.act.v2.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.common.common.BaseActivityHelper;
import com.common.common.UserAppHelper;
import com.common.common.act.v2.PageRouter;
import com.common.common.act.v2.callback.ActivityListener;
import com.common.common.act.v2.callback.Callback;

/**
 * 业务无关基本功能，委托
 *
 */
public abstract class ActivityDelegate {
    /**
     * Built in initHelper during onCreate, so it stays null until the create dispatch has finished
     * its callback.
     */
    protected BaseActivityHelper baseHelper = null;
    /**
     * Set on the first resume and not cleared anywhere in this class.
     */
    protected boolean resumed = false;

    /**
     * Each field holds the callback from the latest dispatch of its event and is overwritten on
     * every dispatch; the hooks read it, so they rely on the matching dispatch method having
     * stored it first.
     */
    private Callback<Object> saveStateCallback;
    private Callback<Object> restoreStateCallback;
    private Callback<Object> configChangedCallback;
    private Callback<Object> postCreateCallback;
    private Callback<Object> postResumeCallback;
    private Callback<Object> intEventCallback;
    private Callback<Object> activityResultCallback;
    private Callback<Object> newIntentCallback;
    private Callback<Object> startCallback;
    private Callback<Object> stopCallback;
    private Callback<Object> pauseCallback;
    private Callback<Object> resumeCallback;
    private Callback<Object> destroyCallback;
    private Callback<Object> activityCreateCallback;
    private Callback<Object> restartCallback;
    private Callback<Object> createCallback;
    private Callback<Object> requestPermissionsCallback;

    /**
     * These callbacks return the value that the matching dispatch method passes back unchanged to
     * its caller.
     */
    private Callback<Boolean> touchCallback;
    private Callback<Boolean> genericMotionCallback;
    private Callback<Boolean> trackballCallback;
    private Callback<Boolean> keyDownCallback;
    private Callback<Boolean> keyUpCallback;

    /**
     * App info is saved before the host's own save callback runs.
     */
    protected void onSaveInstanceState() {
        //应用管理
        UserAppHelper.getInstance().saveAppInfo();
        saveStateCallback.call();
    }

    public void dispatchSaveInstanceState(Callback<Object> callback) {
        saveStateCallback = callback;
        onSaveInstanceState();
    }

    protected void onRestoreState(Bundle savedInstanceState) {
        // Restore runs in the opposite order from save: the host callback runs first, then the app
        // info is restored.
        restoreStateCallback.call();

        //应用管理
        UserAppHelper.getInstance().restoreAppInfo();
    }

    public void dispatchRestoreState(Bundle savedInstanceState, Callback<Object> callback) {
        restoreStateCallback = callback;
        onRestoreState(savedInstanceState);
    }

    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        configChangedCallback.call();
    }

    public void dispatchConfigurationChanged(@NonNull Configuration newConfig, Callback<Object> callback) {
        configChangedCallback = callback;
        onConfigurationChanged(newConfig);
    }

    public void onPostCreate() {
        postCreateCallback.call();
    }

    public void dispatchPostCreate(Callback<Object> callback) {
        postCreateCallback = callback;
        onPostCreate();
    }

    public void onPostResume() {
        postResumeCallback.call();
    }

    public void dispatchPostResume(Callback<Object> callback) {
        postResumeCallback = callback;
        onPostResume();
    }

    public void onIntEvent(int event) {
        intEventCallback.call();
    }

    public void dispatchIntEvent(int event, Callback<Object> callback) {
        this.intEventCallback = callback;
        onIntEvent(event);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        activityResultCallback.call();
    }

    public void dispatchActivityResult(int requestCode, int resultCode, Intent data, Callback<Object> callback) {
        this.activityResultCallback = callback;
        onActivityResult(requestCode, resultCode, data);
    }

    protected void onNewIntent(Intent intent) {
        newIntentCallback.call();
    }

    public void dispatchNewIntent(Intent intent, Callback<Object> callback) {
        newIntentCallback = callback;
        onNewIntent(intent);
    }

    protected void onStart() {
        startCallback.call();
    }

    public void dispatchStart(Callback<Object> callback) {
        this.startCallback = callback;
        onStart();
    }

    protected void onStop() {
        stopCallback.call();
    }

    public void dispatchStop(Callback<Object> callback) {
        this.stopCallback = callback;
        onStop();
    }

    /**
     * The host callback runs before the helper's pause handling, which is given the router's
     * current activity.
     */
    protected void onPause() {
        pauseCallback.call();
        BaseActivityHelper.onPause(getAct());
    }

    public void dispatchPause(Callback<Object> callback) {
        pauseCallback = callback;
        onPause();
    }

    protected void onResume2() {
        // Order here is host callback, then app-manager resume, then helper resume, and only then
        // the resumed flag.
        resumeCallback.call();

        UserAppHelper.getInstance().onResume(getAct());
        BaseActivityHelper.onResume(getAct());

        // Only the first resume changes the flag; later resumes find it already true.
        if (!resumed)
            markResumed();
    }

    public void dispatchResume(Callback<Object> callback) {
        resumeCallback = callback;
        onResume2();
    }

    public void onDestroy() {
        destroyCallback.call();
    }

    public void dispatchDestroy(Callback<Object> callback) {
        this.destroyCallback = callback;
        onDestroy();
    }

    protected void onActivityCreate(Bundle savedInstanceState) {
        activityCreateCallback.call();
    }

    public void dispatchActivityCreate(Bundle bundle, Callback<Object> callback) {
        this.activityCreateCallback = callback;
        onActivityCreate(bundle);
    }

    protected void onRestart() {
        restartCallback.call();
    }

    public void dispatchRestart(Callback<Object> callback) {
        restartCallback = callback;
        onRestart();
    }

    /**
     * Unlike the other dispatch methods, the create hook also restores state and initializes the
     * helper around the callback.
     */
    public void dispatchCreate(Bundle savedInstanceState, Callback<Object> callback) {
        this.createCallback = callback;
        onCreate(savedInstanceState);
    }

    public void dispatchRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults, Callback<Object> callback) {
        this.requestPermissionsCallback = callback;
        onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public boolean dispatchTouchEvent(MotionEvent event, Callback<Boolean> callback) {
        this.touchCallback = callback;
        return onTouchEvent(event);
    }

    public boolean dispatchGenericMotion(MotionEvent event, Callback<Boolean> callback) {
        genericMotionCallback = callback;
        return onGenericMotion(event);
    }

    public boolean dispatchTrackballEvent(MotionEvent event, Callback<Boolean> callback) {
        this.trackballCallback = callback;
        return onTrackballEvent(event);
    }

    public boolean dispatchKeyDown(int keyCode, KeyEvent event, Callback<Boolean> callback) {
        keyDownCallback = callback;
        return keyDown(keyCode, event);
    }

    public boolean dispatchKeyUp(int keyCode, KeyEvent event, Callback<Boolean> callback) {
        keyUpCallback = callback;
        return keyUp(keyCode, event);
    }

    /**
     * Empty hook that runs before the helper is built; a subclass can prepare state here.
     */
    public void onPreInit() {

    }

    /**
     * onPreInit must come first so anything it sets up exists before BaseActivityHelper.init
     * receives the activity.
     */
    protected void initialize() {
        onPreInit();
        initHelper();
    }

    /**
     * 初始化Helper类
     */
    public void initHelper() {
        baseHelper = new BaseActivityHelper();
        baseHelper.init(getAct());
    }

    public Activity getAct() {
        // The result is whatever activity the router holds at call time, so it can differ between
        // calls.
        return PageRouter.getInstance().getActivity();
    }

    public void finish2() {
        getAct().finish();
    }

    public void finishAct() {
        // Goes through finish2, so a subclass that overrides finish2 also changes finishAct.
        finish2();
    }

    public void onRequestPermissionsResult(int reqCode, @NonNull String[] perms, @NonNull int[] res) {
        requestPermissionsCallback.call();
    }

    public boolean onTouchEvent(MotionEvent touchEvent) {
        return touchCallback.call();
    }

    public boolean onGenericMotion(MotionEvent event) {
        return genericMotionCallback.call();
    }

    public boolean onTrackballEvent(MotionEvent event) {
        return trackballCallback.call();
    }

    public boolean keyDown(int keyCode, KeyEvent event) {
        return keyDownCallback.call();
    }

    public boolean keyUp(int keyCode, KeyEvent event) {
        return keyUpCallback.call();
    }

    public void onCreate(Bundle bundle) {
        // A non-null bundle means the activity is being recreated, so app info is restored before
        // the host callback. A fresh launch passes null and skips this step.
        if (bundle != null) {
            UserAppHelper.getInstance().restoreAppInfo();
        }
        createCallback.call();
        // Initialization runs after the host's create callback, so the helper is built on an
        // activity that has already been created.
        initialize();
    }

    public void markResumed() {
        resumed = true;
    }

    /**
     * Accepts a listener but does nothing with it in this class.
     */
    public void addActivityListener(ActivityListener listener) {

    }
}
