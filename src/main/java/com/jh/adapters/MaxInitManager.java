package com.jh.adapters;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

/**
 * Starts the AppLovin SDK for MAX.
 */
public class MaxInitManager extends InitManager {
    private static final MaxInitManager instance = new MaxInitManager();

    public static MaxInitManager getInstance() {
        return instance;
    }

    @Override
    protected void startInit(Context ctx, String appId) {
        AppLovinSdk.getInstance(ctx).initializeSdk(new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(AppLovinSdkConfiguration config) {
                onInitSuccess();
            }
        });
    }
}
