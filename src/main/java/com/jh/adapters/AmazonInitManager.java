package com.jh.adapters;

import android.content.Context;

import com.amazon.device.ads.AdRegistration;

/**
 * Registers the Amazon app id.
 */
public class AmazonInitManager extends InitManager {
    private static final AmazonInitManager instance = new AmazonInitManager();

    public static AmazonInitManager getInstance() {
        return instance;
    }

    @Override
    protected void startInit(Context ctx, String appId) {
        // The Amazon SDK registers synchronously and has no init callback.
        AdRegistration.getInstance(appId, ctx);
        if (AdRegistration.isInitialized()) {
            onInitSuccess();
        } else {
            onInitFail("amazon not registered");
        }
    }
}
