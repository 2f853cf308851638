/* Stand-in for the Amazon Publisher Services SDK's AdRegistration: registering an app key always succeeds, at once. */
package com.amazon.device.ads;

import android.content.Context;
import android.text.TextUtils;

public class AdRegistration {
    private static volatile AdRegistration instance;
    private final String appKey;

    private AdRegistration(String appKey) {
        this.appKey = appKey;
    }

    public static AdRegistration getInstance(String appKey, Context context) {
        if (instance == null || !TextUtils.equals(instance.appKey, appKey)) {
            instance = new AdRegistration(appKey);
        }
        return instance;
    }

    public static boolean isInitialized() {
        return instance != null;
    }
}
