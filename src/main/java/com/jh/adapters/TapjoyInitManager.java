package com.jh.adapters;

import android.content.Context;

import com.tapjoy.TJConnectListener;
import com.tapjoy.Tapjoy;

import java.util.Hashtable;

/**
 * Connects the Tapjoy SDK with the sdk key.
 */
public class TapjoyInitManager extends InitManager {
    private static final TapjoyInitManager instance = new TapjoyInitManager();

    public static TapjoyInitManager getInstance() {
        return instance;
    }

    @Override
    protected void startInit(Context ctx, String appId) {
        Tapjoy.connect(ctx.getApplicationContext(), appId, new Hashtable<String, Object>(), new TJConnectListener() {
            @Override
            public void onConnectSuccess() {
                onInitSuccess();
            }

            @Override
            public void onConnectFailure() {
                onInitFail("tapjoy connect failed");
            }
        });
    }
}
