package com.jh.adapters;

import android.content.Context;

import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

/**
 * Starts the Pangle SDK with the app id.
 */
public class PangleInitManager extends InitManager {
    private static final PangleInitManager instance = new PangleInitManager();

    public static PangleInitManager getInstance() {
        return instance;
    }

    @Override
    protected void startInit(Context ctx, String appId) {
        PAGConfig config = new PAGConfig.Builder().appId(appId).build();
        PAGSdk.init(ctx, config, new PAGSdk.PAGInitCallback() {
            @Override
            public void success() {
                onInitSuccess();
            }

            @Override
            public void fail(int code, String msg) {
                onInitFail(code + " " + msg);
            }
        });
    }
}
