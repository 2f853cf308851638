/*
 * Picks the login type from the AppLoginType config value, defaulting to 30.
 */
package com.common.common.login;

import android.content.Context;

import com.common.common.ConfigReader;
import com.common.common.UserAppHelper;

public class LoginTypeHelper {
    public static int getLoginType(Context context) {
        String appVerType = UserAppHelper.getAppVerType();
        // For example, 30 in a hidden-button build becomes 0, while 2 stays 2.
        int loginType = ConfigReader.getInt("AppLoginType", 30);
        // 隐藏登录按钮的版本中，类型大于2时改为0
        return appVerType.contains("HIDDEN_LOGIN_BTN") && loginType > 2 ? 0 : loginType;
    }

}
