package com.jh.adapters;

import android.content.Context;

import com.chartboost.heliumsdk.HeliumSdk;

/**
 * Starts Chartboost mediation with the app id and signature.
 */
public class ChartboostInitManager extends InitManager {
    private static final ChartboostInitManager instance = new ChartboostInitManager();

    public static ChartboostInitManager getInstance() {
        return instance;
    }

    @Override
    protected void startInit(Context ctx, String appId) {
        // appId is "appId,appSignature".
        String[] ids = appId == null ? new String[0] : appId.split(",");
        if (ids.length < 2) {
            onInitFail("no app id or app signature");
            return;
        }
        HeliumSdk.start(ctx, ids[0], ids[1], new HeliumSdk.HeliumSdkListener() {
            @Override
            public void didInitialize(Error error) {
                if (error == null) {
                    onInitSuccess();
                } else {
                    onInitFail(error.getMessage());
                }
            }
        });
    }
}
