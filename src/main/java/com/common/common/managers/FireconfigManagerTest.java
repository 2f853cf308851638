/*
 * Logs each requested key at debug level. Nothing is stored or fetched.
 */
package com.common.common.managers;

import androidx.annotation.Keep;

import com.common.common.utils.LogUtil;

/**
 * Stand-in for Firebase remote config, used when no module registers one: it holds no values, so
 * every key reads "".
 */
@Keep
public class FireconfigManagerTest implements FireconfigManager {
    @Override
    public String getFireConfigValue(String key) {
        LogUtil.d("COM-FireconfigManager", "test-getFireConfigValue:" + key);
        return "";
    }
}
