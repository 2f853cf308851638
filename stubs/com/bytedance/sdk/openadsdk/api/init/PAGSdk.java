/*
 * Stand-in for the Pangle SDK's PAGSdk: init keeps the application context (the banner views are
 * made with it) and always succeeds, on the main looper.
 */
package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class PAGSdk {
    private static volatile Context context;

    public interface PAGInitCallback {
        void success();

        void fail(int code, String message);
    }

    public static void init(Context ctx, PAGConfig config, PAGInitCallback callback) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.success();
            }
        });
    }

    public static boolean isInitSuccess() {
        // This is true from the init call, before success() runs, while the SDK's is true only
        // after init succeeds.
        return context != null;
    }

    /** The context init was given (stand-in only). */
    public static Context getContext() {
        return context;
    }
}
