/*
 * Contract for looking up one remote config value by key.
 */
package com.common.common.managers;

import androidx.annotation.Keep;

/**
 * Firebase remote config values, read by RemoteConfigHelper.getFireConfig.
 */
@Keep
public interface FireconfigManager {
    String getFireConfigValue(String key);
}
