/*
 * Groups static steps of the game activity. Version bookkeeping uses the "game_version"
 * preferences: checkAndSaveFirstInstallVersion writes the first, current and previous versions,
 * and getPreviousVersion reads them back. The other helpers pass data onward: the review flow runs
 * over the main activity, durations become statistics events, and the keyboard height goes to the
 * game's scripts through UserGameHelper.
 */
package com.common.game;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.common.common.SettingHelper;
import com.common.common.UserAppHelper;
import com.common.common.login.ShareSdkConfigParser;
import com.common.common.statistic.StatisticHelper;
import com.common.common.utils.AppInfoUtil;
import com.common.common.utils.LogUtil;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

/**
 * Game-side helpers of MainGameAct.
 */
public class GameActHelper {
    private static final String TAG = "COM-GameActHelper";
    private static final String PREFS = "game_version";

    private static SharedPreferences prefs() {
        return UserAppHelper.curApp().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Unity builds: the engine's player is the game's view.
     */
    public static void initGame(Activity act) {
        // The UnityPlayer becomes the whole content view and replaces anything set before.
        act.setContentView(new UnityPlayer(act));
    }

    /**
     * Keeps the version first installed, and the version of the previous run when it changes.
     */
    public static void checkAndSaveFirstInstallVersion(Activity act) {
        String version = AppInfoUtil.getInstance().getVersionName(act);
        SharedPreferences sp = prefs();
        SharedPreferences.Editor editor = sp.edit();
        // first_version is written only on the first run and never changes afterwards.
        if (!sp.contains("first_version")) {
            editor.putString("first_version", version);
        }
        String last = sp.getString("current_version", "");
        // For example, a first run at 1.0 stores current 1.0 and previous ""; a later run at 1.1
        // stores previous 1.0 and current 1.1; runs at an unchanged version change nothing.
        if (!version.equals(last)) {
            editor.putString("previous_version", last).putString("current_version", version);
        }
        // One apply commits every change made in this call together.
        editor.apply();
    }

    /**
     * @return the version the app had before its last update, "" when it never changed
     */
    public static String getPreviousVersion() {
        String previous = prefs().getString("previous_version", "");
        LogUtil.d(TAG, "previous version:" + previous);
        return previous;
    }

    public static void initShareSDK(Activity act) {
        // Only logs which share platforms the config names; nothing is initialised here.
        LogUtil.d(TAG, "share platforms:" + ShareSdkConfigParser.getShareConfigs(act).keySet());
    }

    /**
     * Asks the store's in-app review for its review flow and shows it over the game.
     */
    public static void inAppReviewStatic() {
        final Activity act = UserAppHelper.getInstance().getMainAct();
        // Without a main activity there is nothing to show the flow over, so the request is
        // skipped.
        if (act == null) {
            return;
        }
        final ReviewManager manager = ReviewManagerFactory.create(act);
        // The request is asynchronous: the listener runs once the store answers, and only a
        // successful ReviewInfo launches the flow.
        manager.requestReviewFlow().addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(Task<ReviewInfo> task) {
                if (task.isSuccessful()) {
                    manager.launchReviewFlow(act, task.getResult());
                } else {
                    LogUtil.d(TAG, "in-app review unavailable");
                }
            }
        });
    }

    public static void onEventDuration(String eventId, String name, int durationMs) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("name", name);
        // The duration is stored as int milliseconds next to the name, and platform 0 keeps the
        // event to the app's own statistics.
        params.put("_duration_ms", durationMs);
        StatisticHelper.logEvent(eventId, params, 0);
    }

    /**
     * Both switches default to false when the setting is absent.
     */
    public static boolean realTimeShowBigAds() {
        return SettingHelper.getBoolean("realTimeShowBigAds", false);
    }

    public static boolean delayPlayInterstital() {
        return SettingHelper.getBoolean("delayPlayInterstital", false);
    }

    public static void setKeyBoardHeight(int height) {
        // The height travels as decimal text because sendToGame carries only strings.
        UserGameHelper.sendToGame("setKeyBoardHeight", String.valueOf(height));
    }
}
