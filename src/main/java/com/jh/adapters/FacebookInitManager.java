package com.jh.adapters;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;

/**
 * Starts the Audience Network SDK.
 */
public class FacebookInitManager extends InitManager {
    private static final FacebookInitManager instance = new FacebookInitManager();

    public static FacebookInitManager getInstance() {
        return instance;
    }

    @Override
    protected void startInit(Context ctx, String appId) {
        AudienceNetworkAds.buildInitSettings(ctx.getApplicationContext())
                .withInitListener(new AudienceNetworkAds.InitListener() {
                    @Override
                    public void onInitialized(AudienceNetworkAds.InitResult result) {
                        if (result.isSuccess()) {
                            onInitSuccess();
                        } else {
                            onInitFail(result.getMessage());
                        }
                    }
                })
                .initialize();
    }
}
