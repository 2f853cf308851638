package com.jh.adapters;

import android.content.Context;

import com.vungle.warren.InitCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

/**
 * Starts the Vungle SDK with the app id.
 */
public class VungleInitManager extends InitManager {
    private static final VungleInitManager instance = new VungleInitManager();

    public static VungleInitManager getInstance() {
        return instance;
    }

    @Override
    protected void startInit(Context ctx, String appId) {
        Vungle.init(appId, ctx.getApplicationContext(), new InitCallback() {
            @Override
            public void onSuccess() {
                onInitSuccess();
            }

            @Override
            public void onError(VungleException e) {
                onInitFail(e.getLocalizedMessage());
            }

            @Override
            public void onAutoCacheAdAvailable(String placementId) {
            }
        });
    }
}
