/* Stand-in for the InMobi SDK's InMobiSdk: init always succeeds, on the main looper. */
package com.inmobi.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public final class InMobiSdk {
    /**
     * Always succeeds here; InMobi passes a non-null Error when init fails.
     */
    public static void init(Context context, String accountId, JSONObject consent, SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onInitializationComplete(null);
            }
        });
    }
}
