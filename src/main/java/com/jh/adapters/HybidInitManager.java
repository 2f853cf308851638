package com.jh.adapters;

import android.content.Context;

import android.app.Application;

import net.pubnative.lite.sdk.HyBid;

/**
 * Starts the HyBid SDK with the app token.
 */
public class HybidInitManager extends InitManager {
    private static final HybidInitManager instance = new HybidInitManager();

    public static HybidInitManager getInstance() {
        return instance;
    }

    @Override
    protected void startInit(Context ctx, String appId) {
        HyBid.initialize(appId, (Application) ctx.getApplicationContext(), new HyBid.InitialisationListener() {
            @Override
            public void onInitialisationFinished(boolean success) {
                if (success) {
                    onInitSuccess();
                } else {
                    onInitFail("hybid init failed");
                }
            }
        });
    }
}
