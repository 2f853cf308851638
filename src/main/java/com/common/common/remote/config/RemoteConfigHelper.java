/*
 * Wraps two remote-config sources, OnlineConfig and FireconfigManager, so that every getter
 * returns a string and swallows exceptions, falling back to an empty string. getRemoteConfig
 * chooses the source by number, and getConfigWithAppVersion adds a version gate.
 */
package com.common.common.remote.config;

import android.content.Context;
import android.text.TextUtils;

import com.common.common.managers.FireconfigManager;
import com.common.common.managers.ManagerClient;
import com.common.common.onlineconfig.OnlineConfig;
import com.common.common.utils.AppInfoUtil;
import com.common.common.utils.LogUtil;

/**
 * V:在线参数帮助
 */
public class RemoteConfigHelper {

        /**
         * V:获取在线参数值通过带版本号
         * @param context 上下文
         * @param key 在线参数key
         * @return 在线参数值(String字符串)
         */
        public static String getConfigWithAppVersion(Context context, String key) {
                String result = "";
                try {
                        String onlineAppVer = OnlineConfig.getValue("c_appVer");
                        String appVer = AppInfoUtil.getInstance().getVersionName(context);
                        // Returns the key's value only when c_appVer equals this app's version
                        // name; for online "1.2.0", local "1.2.0" returns the value, while local
                        // "1.2.1" returns an empty string.
                        if (!TextUtils.isEmpty(onlineAppVer) && !TextUtils.isEmpty(appVer) && appVer.equals(onlineAppVer)) {
                                result = OnlineConfig.getValue(key);
                        }
                } catch (Exception e) {
                        e.printStackTrace();
                }
                return result;
        }
        /**
         * V:获取谷歌firebase在线参数
         * @param key 在线参数key
         * @return 谷歌firebase在线参数值(String字符串)
         */
        public static String getFireConfig(String key) {
                try{
                        // Any exception from the lookup, including one from getManager, yields an
                        // empty string.
                        return  ManagerClient.getManager(FireconfigManager.class).getFireConfigValue(key);
                }catch (Exception e) {
                        e.printStackTrace();
                }
                return "";

        }
        /**
         * V:获取在线参数值
         * @param key 在线参数key
         * @return 在线参数值(String字符串)
         */
        public static String getConfigValue(String key) {
                String result = "";
                try {
                        result =  OnlineConfig.getValue(key);
                } catch (Exception e) {
                        e.printStackTrace();
                }
                // Whatever OnlineConfig returns passes through unchanged; only an exception turns
                // into an empty string.
                return result;
        }


    /**
     * V:按平台获取在线参数值
     * @param key 在线参数key
     * @param trackType 平台类型
     * @return 在线参数值(String字符串)
     */
    public static String getRemoteConfig(String key,int trackType) {
        String result = "";
        try {
            // 0 reads OnlineConfig, 1 reads FireconfigManager, and any other number leaves the
            // result empty; the result is logged either way.
            if(trackType == 0){
                result = getConfigValue(key);
            }else if(trackType == 1){
                result = getFireConfig(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.d("COM-RemoteConfigHelper","获取在线参数platform:"+trackType+", "+key+":"+result);
        return result;
    }

        /**
         * V:获取在线参数值
         */
        public static String getConfig(String key){
                // Same as getConfigValue, with no version check.
                return getConfigValue( key);
        }

}
