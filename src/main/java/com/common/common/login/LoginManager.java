package com.common.common.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;

/**
 * 登录配置的接口
 */
@Keep
public interface LoginManager {
    String TAG="COM-COMLoginManager";
    /**
     * 提前配置
     * @param context
     */
    void initInApplication(Context context);

    /**
     *
     *初始化
     */
    void init();
    /**
     * 带登录方式的登录
     * @param activity
     * @param loginType 登录类型
     * @param loginCallback
     */
    void loginSpecify(Activity activity , int loginType , LoginConfigBean loginConfigBean, LoginCallback loginCallback);

    /**
     * 自动的登录
     * @param activity
     * @param loginCallback
     */
    void login(Activity activity , LoginConfigBean loginConfigBean, LoginCallback loginCallback);

    /**
     * Takes the same config and callback as login. LoginManagerTest fails it with -1.
     */
    void switchLogin(Activity activity, LoginConfigBean loginConfigBean, LoginCallback loginCallback);

    /**
     * 获取用户信息
     *
     * @param activity
     * @return UserInfo
     */
    UserInfo getCurrentUserInfo(Activity activity);

    /**
     * 获取保存的用户信息
     * @param activity
     * @return UserInfo
     */
    UserInfo getUserInfo(Activity activity);

    /**
     *重写用户信息
     */
    void overrideUserInfo(Activity activity,String userInfo);

    /**
     * Receives the same three values as Activity.onActivityResult.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

}
