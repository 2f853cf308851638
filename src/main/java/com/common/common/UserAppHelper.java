/*
 * Singleton front for app-wide lookups: settings, the device id and the main activity. The
 * activity is kept in UserApp rather than here, so both classes see the same one.
 */
package com.common.common;

import android.app.Activity;

import com.common.common.utils.DeviceInfoUtil;
import com.common.common.utils.LogUtil;

/**
 * App-wide state of the game activity.
 */
public class UserAppHelper {
    private static final String TAG = "COM-UserAppHelper";
    private static final UserAppHelper instance = new UserAppHelper();

    public static UserAppHelper getInstance() {
        return instance;
    }

    /**
     * The same instance as UserApp.curApp(); null until UserApp.onCreate.
     */
    public static UserApp curApp() {
        return UserApp.curApp();
    }

    public static String getAppType() {
        return UserApp.getAppType();
    }

    /**
     * @return the setting "AppVerType" (build flags such as HIDDEN_LOGIN_BTN), "" when not set
     */
    public static String getAppVerType() {
        return SettingHelper.getString("AppVerType", "");
    }

    public static String getDeviceId(boolean withImei) {
        return DeviceInfoUtil.getDeviceId(withImei);
    }

    public void setMainAct(Activity act) {
        // Throws if called before UserApp.onCreate, since curApp() is then null.
        UserApp.curApp().setMainAct(act);
    }

    public Activity getMainAct() {
        return UserApp.curApp().getMainAct();
    }

    /** Nothing in this shell reads whether the game activity is active. */
    public void setGameActivityActive(boolean active) {
    }

    public void onResume(Activity act) {
        LogUtil.d(TAG, "onResume " + act.getClass().getSimpleName());
    }

    public void saveAppInfo() {
        LogUtil.d(TAG, "saveAppInfo");
    }

    /**
     * Runs when an activity is recreated from saved state: the app was restored.
     */
    public void restoreAppInfo() {
        LogUtil.d(TAG, "restoreAppInfo");
        // Nothing here clears the flag, so isRestored stays true for the rest of the process.
        UserApp.curApp().setRestored(true);
    }
}
