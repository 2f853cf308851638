/*
 * Implements LoginManager without a real login backend: each login entry point logs and then
 * reports error -1 with a fixed message through a non-null callback, while user-info calls return
 * a locally built guest or null. The lifecycle and override hooks only log.
 */
package com.common.common.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;

import com.common.common.UserAppHelper;
import com.common.common.utils.LogUtil;

@Keep
public class LoginManagerTest implements LoginManager {
    @Override
    public void initInApplication(Context context) {
        LogUtil.d(TAG, "COMLoginManagerTest initInApplication");
    }

    @Override
    public void init() {
        LogUtil.d(TAG, "COMLoginManagerTest init ");
    }

    @Override
    public void loginSpecify(Activity activity, int loginType, LoginConfigBean loginConfigBean, LoginCallback loginCallback) {
        LogUtil.d(TAG, "COMLoginManagerTest loginSpecify,loginType:" + loginType);
        if (loginCallback != null) {
            // Same -1 error as login and switchLogin; with a null callback the call only logs.
            loginCallback.onError(-1, "没有统一登录的实现");
        }
    }
    @Override
    public void login(Activity activity, LoginConfigBean loginConfigBean, LoginCallback loginCallback) {
        LogUtil.d(TAG, "COMLoginManagerTest login ");
        if (loginCallback != null) {
            loginCallback.onError(-1, "没有统一登录的实现");
        }
    }
    @Override
    public void switchLogin(Activity activity, LoginConfigBean loginConfigBean, LoginCallback loginCallback) {
        LogUtil.d(TAG, "COMLoginManagerTest switchLogin ");
        if (loginCallback != null) {
            loginCallback.onError(-1, "没有统一登录的实现");
        }
    }
    @Override
    public UserInfo getCurrentUserInfo(Activity activity) {
        LogUtil.d(TAG, "COMLoginManagerTest getLocalUserInfo ");
        UserInfo userInfo = new UserInfo();
        // The id is the device id, a dash, and a random double in [100000, 1000000) printed as
        // text; for Math.random() = 0.5 it ends in "-550000.0". A new id is made on every call, so
        // repeated calls do not return a stable id.
        userInfo.userId = UserAppHelper.getDeviceId(false) + "-" + (Math.random() * 9 + 1) * 100000;
        userInfo.nickName = "游客";
        userInfo.userName = "游客";
        userInfo.type = UserInfo.UserType.TOURIST;
        return userInfo;
    }
    @Override
    public void overrideUserInfo(Activity activity,String userInfo) {
        LogUtil.d(TAG, "COMLoginManagerTest overrideUserInfo ");
    }

    @Override
    public UserInfo getUserInfo(Activity activity) {
        LogUtil.d(TAG, "COMLoginManagerTest getUserInfo ");
        // Always null, so callers reading saved user info must handle a missing user.
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d(TAG, "COMLoginManagerTest onActivityResult ");
    }

}
