package com.jh.adapters;

import android.content.Context;

import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.Map;

/**
 * Starts the Mintegral SDK with the app id and key of adIdVals.
 */
public class MintegralInitManager extends InitManager {
    private static final MintegralInitManager instance = new MintegralInitManager();

    public static MintegralInitManager getInstance() {
        return instance;
    }

    @Override
    protected void startInit(Context ctx, String appId) {
        // appId holds the whole adIdVals: "appId,appKey,placementId".
        String[] ids = appId == null ? new String[0] : appId.split(",");
        if (ids.length < 2) {
            onInitFail("no app id or app key");
            return;
        }
        MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
        Map<String, String> config = sdk.getMBConfigurationMap(ids[0], ids[1]);
        sdk.init(config, ctx, new SDKInitStatusListener() {
            @Override
            public void onInitSuccess() {
                MintegralInitManager.this.onInitSuccess();
            }

            @Override
            public void onInitFail(String msg) {
                MintegralInitManager.this.onInitFail(msg);
            }
        });
    }
}
