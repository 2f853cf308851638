package com.jh.adapters;

import android.content.Context;

import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;

import org.json.JSONObject;

/**
 * Starts the InMobi SDK with the account id.
 */
public class InMobiInitManager extends InitManager {
    private static final InMobiInitManager instance = new InMobiInitManager();

    public static InMobiInitManager getInstance() {
        return instance;
    }

    @Override
    protected void startInit(Context ctx, String appId) {
        InMobiSdk.init(ctx, appId, new JSONObject(), new SdkInitializationListener() {
            @Override
            public void onInitializationComplete(Error error) {
                if (error == null) {
                    onInitSuccess();
                } else {
                    onInitFail(error.getMessage());
                }
            }
        });
    }
}
