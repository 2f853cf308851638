/*
 * Static helpers the game activities call: a flag for whether the game's first load has finished,
 * launch and daily-use counters kept in the app_info SharedPreferences file, window tweaks for
 * full screen and display cutouts, and entry points to the store page and the routed feedback
 * module. The counters reach the file through a context, and getUserLauncherCount uses
 * UserApp.curApp(), so it works only after UserApp.onCreate. countLauncher is package-private and
 * runs from UserApp.onCreate, once per process start.
 */
package com.common.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.common.common.onlineconfig.OnlineConfig;
import com.common.common.statistic.StatisticHelper;
import com.common.common.utils.LogUtil;
import com.common.route.feedback.FeedBackProvider;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Activity-level helpers of the shell.
 */
public class BaseActivityHelper {
    private static final String TAG = "COM-BaseActivityHelper";
    private static final String PREFS = "app_info";
    /**
     * Set by the game (setAppLoadingComplate) once its first scene has loaded.
     */
    private static boolean appLoadingComplate = false;

    public void init(Activity act) {
        LogUtil.d(TAG, "init " + act.getClass().getSimpleName());
    }

    /**
     * A new game activity starts loading its game.
     */
    public static void initGameStatic(Activity act) {
        // Cleared so that a new game activity reports "not loaded" until the game sets the flag
        // again.
        appLoadingComplate = false;
    }

    public static void setAppLoadingComplate(boolean complete) {
        appLoadingComplate = complete;
    }

    public static boolean getAppLoadingComplate() {
        return appLoadingComplate;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    static void countLauncher(Context context) {
        SharedPreferences sp = prefs(context);
        // Read, add and write: a missing key counts as 0, so the first start stores 1. apply
        // writes to disk asynchronously.
        sp.edit().putInt("launcher_count", sp.getInt("launcher_count", 0) + 1).apply();
    }

    /**
     * @return how many times the app has been started
     */
    public static int getUserLauncherCount() {
        // Reads through UserApp.curApp(), so this works only after UserApp.onCreate has set the
        // instance.
        return prefs(UserApp.curApp()).getInt("launcher_count", 0);
    }

    public static String getOnlineConfigParams(String key) {
        return OnlineConfig.getValue(key);
    }

    /**
     * Reports the start of a new day of use, once a day.
     */
    public static void onEventNextDayStart(Context context) {
        // Formatted in the device's default time zone, so the day turns at local midnight.
        // Locale.US keeps the digits ASCII.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        SharedPreferences sp = prefs(context);
        // The stored day defaults to "", so the very first call always logs. After that only a
        // call on a different calendar day logs; two calls on the same day log once.
        if (!today.equals(sp.getString("day_start", ""))) {
            sp.edit().putString("day_start", today).apply();
            HashMap<String, Object> params = new HashMap<>();
            params.put("day", today);
            StatisticHelper.logEvent("day_start", params, 0);
        }
    }

    public static void onResume(Activity act) {
        LogUtil.d(TAG, "onResume " + act.getClass().getSimpleName());
    }

    public static void onPause(Activity act) {
        LogUtil.d(TAG, "onPause " + act.getClass().getSimpleName());
    }

    public static boolean isPortrait(Activity act) {
        // Anything other than landscape, including an undefined orientation, counts as portrait.
        return act.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Immersive full screen: the navigation bar stays hidden until the user swipes it in.
     */
    public static void hideVirtualNavigation(Activity act) {
        // LAYOUT_STABLE and LAYOUT_HIDE_NAVIGATION lay content out as if the bar were hidden, so
        // views do not jump when it shows briefly.
        act.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    public static void quitFullScreen(Activity act) {
        act.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * @param mode a WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_* value (1: short edges)
     */
    public static void setDisplayCutoutMode(Activity act, int mode) {
        // The cutout attribute exists from API 28. On older systems the call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = act.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = mode;
            // Setting the attributes back makes the window apply the changed mode.
            act.getWindow().setAttributes(lp);
        }
    }

    /**
     * Opens the app's page in the app store.
     *
     * @return true when a store page was opened
     */
    public static boolean showComment(Activity act) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + act.getPackageName()));
        // NEW_TASK opens the store in its own task rather than on top of the game's.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            act.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            LogUtil.d(TAG, "no app store: " + e.getMessage());
            return false;
        }
    }

    public static void showFeedback(Context context) {
        // Looked up on each call. Null means no feedback module is registered with the router.
        FeedBackProvider provider = router.core.ServiceRouter.getInstance().getService(FeedBackProvider.class);
        if (provider != null) {
            provider.showFeedback(context);
        } else {
            LogUtil.d(TAG, "showFeedback: no feedback module");
        }
    }
}
