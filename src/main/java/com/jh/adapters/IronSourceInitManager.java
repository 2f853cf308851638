package com.jh.adapters;

import android.content.Context;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.sdk.InitializationListener;

/**
 * Starts IronSource in demand-only mode for interstitials and rewarded videos.
 */
public class IronSourceInitManager extends InitManager {
    private static final IronSourceInitManager instance = new IronSourceInitManager();

    public static IronSourceInitManager getInstance() {
        return instance;
    }

    @Override
    protected void startInit(Context ctx, String appId) {
        IronSource.initISDemandOnly(ctx, appId, new InitializationListener() {
            @Override
            public void onInitializationComplete() {
                onInitSuccess();
            }
        }, IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.REWARDED_VIDEO);
    }
}
