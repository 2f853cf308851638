/*
 * Application subclass that keeps itself in a static field so helpers can reach the app from
 * anywhere. It also holds app-wide state: the main activity by weak reference, the restored and
 * first-focus flags, the interstitial permission, and the creation time used to measure launch
 * duration. onCreate must run before any helper calls curApp(); until then curApp() returns null.
 */
package com.common.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.common.common.login.LoginManager;
import com.common.common.managers.ManagerClient;
import com.common.common.statistic.StatisticHelper;
import com.common.common.utils.AppLifecycleHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * The application of the game shell.
 */
public class UserApp extends Application {
    private static final String TAG = "COM-UserApp";
    private static UserApp instance;
    /**
     * Cleared by the app before it leaves the foreground itself (e.g. to open another app), so
     * that no interstitial is shown for that switch; MainGameAct.onStart sets it again.
     */
    private static boolean allowShowInter = true;

    /**
     * Weak, so holding the game activity here does not keep it alive after it is destroyed;
     * getMainAct then returns null.
     */
    private WeakReference<Activity> mainAct;
    private boolean restored = false;
    private boolean isWindowFocusFirst = false;
    private long createTime;

    public static UserApp curApp() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that anything below that reaches the app through curApp() finds it.
        instance = this;
        // Start point of the launch time that uploadLaunchCastTime reports.
        createTime = System.currentTimeMillis();
        AppLifecycleHelper.getInstance(this);
        // Counts one launch per process creation, not per activity start.
        BaseActivityHelper.countLauncher(this);
        ManagerClient.getManager(LoginManager.class).initInApplication(this);
    }

    public static void LogD(String msg) {
        Log.d(TAG, msg);
    }

    public static void LogD(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static String getAppPkgName(Context context) {
        return context.getPackageName();
    }

    /**
     * @return the setting "AppType" (see AppType), "" when not set
     */
    public static String getAppType() {
        return SettingHelper.getString("AppType", "");
    }

    public String getAppChannel() {
        return SettingHelper.getString("AppChannel", "");
    }

    public static boolean isAllowShowInter() {
        return allowShowInter;
    }

    public static void setAllowShowInter(boolean allow) {
        allowShowInter = allow;
    }

    /**
     * True while none of the app's activities is started.
     */
    public static boolean isBackground() {
        // Delegates to the AppLifecycleHelper obtained in onCreate.
        return AppLifecycleHelper.getInstance(instance).isBackground();
    }

    public void onAppStart() {
        LogD("onAppStart");
    }

    public void onAppResume() {
        LogD("onAppResume");
    }

    public void setMainAct(Activity act) {
        mainAct = act == null ? null : new WeakReference<>(act);
    }

    public Activity getMainAct() {
        return mainAct == null ? null : mainAct.get();
    }

    /**
     * True once a game activity has been recreated from saved state (the process was restarted).
     */
    public boolean isRestored() {
        return restored;
    }

    public void setRestored(boolean restored) {
        this.restored = restored;
    }

    public boolean isIsWindowFocusFirst() {
        return isWindowFocusFirst;
    }

    /**
     * Reports the time from the app's creation to the game window's first focus, once.
     */
    public void uploadLaunchCastTime() {
        // Set before logging. isIsWindowFocusFirst returns this flag, so callers can tell the
        // report was already sent.
        isWindowFocusFirst = true;
        HashMap<String, Object> params = new HashMap<>();
        // Wall-clock difference: created at t and focused at t+1500 gives 1500. A clock change in
        // between skews the result.
        params.put("_duration_ms", System.currentTimeMillis() - createTime);
        StatisticHelper.logEvent("launch_cast_time", params, 0);
    }

    /**
     * The game activity is going away: drop what refers to it.
     */
    public void doAppExit() {
        LogD("doAppExit");
        // Clears the weak reference, so getMainAct returns null from now on.
        setMainAct(null);
    }
}
