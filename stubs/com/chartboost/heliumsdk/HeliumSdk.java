/* Stand-in for the Chartboost Mediation ("Helium") SDK's HeliumSdk: start() always succeeds, on the main looper. */
package com.chartboost.heliumsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class HeliumSdk {

    public interface HeliumSdkListener {
        /** error is null when the SDK started. */
        void didInitialize(Error error);
    }

    /**
     * appId and appSignature are ignored here, so wrong credentials still report success.
     */
    public static void start(Context context, String appId, String appSignature, final HeliumSdkListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.didInitialize(null);
                }
            }
        });
    }
}
