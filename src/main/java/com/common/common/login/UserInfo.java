/*
 * Holds a user's profile with empty-string and zero defaults, and flattens it together with app
 * and device details into one map string.
 */
package com.common.common.login;

import android.content.Context;

import androidx.annotation.Keep;

import com.common.common.utils.AppInfoUtil;
import com.common.common.utils.CommonUtil;
import com.common.common.utils.DeviceInfoUtil;

import java.util.HashMap;

@Keep
public class UserInfo {
    public String userId = "";
    public String userName = "";
    public String password = "";
    public String nickName = "";
    public String icon = "";
    public String phone = "";
    public String email = "";
    public int age = 0;
    public int gender = 0;
    public UserInfo.UserType type = UserInfo.UserType.QQ;
    public String openId = "";
    public String unionId = "";
//    腾讯QQ的会员黄钻等级
    public int qq_vipLevel = 0;
    public int qq_yellowVipLevel = 0;
    public String city = "";
    public String province = "";
    public String country = "CN";
    public Double lon = 0.0;
    public Double lat = 0.0;
    public String ext = "";

    /**
     * toString(Context) writes ordinal(), so TOURIST is 0; adding constants at the end keeps
     * existing numbers, while inserting or reordering changes them.
     */
    public enum UserType {
        TOURIST,//游客
        QQ,//QQ
        WECHAT,//微信
        SINA,//新浪微博
        SDK,
        PHONE,//手机号
        APP,
        FACEBOOK,//facebook
        GOOGLE,//google
        LINE,//line
        ALIPAY,//支付宝
        GOOGLE_GAME_SERVICE//google play game service
    }

    /**
     * An overload taking a Context, not an override of Object.toString; HashMap prints entries in
     * no fixed order, so readers must parse keys rather than rely on position.
     */
    public String toString(Context context) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("userId", userId);
        map.put("userName", userName);
        map.put("password", password);
        map.put("nickName", nickName);
        map.put("icon", icon);
        map.put("phone", phone);
        map.put("age", age);
        map.put("gender", gender);
        map.put("email", email);
        // type must not be null here, since ordinal() is called on it.
        map.put("type", type.ordinal());
        map.put("openId", openId);
        map.put("unionId", unionId);
        map.put("qq_vipLevel", qq_vipLevel);
        map.put("qq_yellowVipLevel", qq_yellowVipLevel);
        map.put("city", city);
        map.put("province", province);
        map.put("country", country);
        map.put("lon", lon);
        map.put("lat", lat);
        // App version and package name come from the passed Context.
        map.put("app_version", AppInfoUtil.getInstance().getVersionName(context));
        map.put("app_name", "");
        map.put("pkg_name", CommonUtil.getAppPkgName(context));
        map.put("plat", "A");
        map.put("ext", ext);
        String deviceId = DeviceInfoUtil.getDeviceId(false);
        // A null device id becomes an empty string so the map always holds a deviceId text value.
        if (deviceId == null) {
            deviceId = "";
        }
        map.put("deviceId", deviceId);
        return map.toString();
    }
}
