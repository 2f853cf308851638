/*
 * Stand-in for the Tapjoy SDK's Tapjoy entry point: connect() always succeeds (on the main looper)
 * and then hands out a user token made at connect time; getPlacement() makes a TJPlacement.
 */
package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Hashtable;
import java.util.UUID;

public class Tapjoy {
    private static volatile String userToken;

    public static void connect(Context context, String sdkKey, Hashtable<String, Object> flags, final TJConnectListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (userToken == null) {
                    userToken = UUID.randomUUID().toString();
                }
                if (listener != null) {
                    listener.onConnectSuccess();
                }
            }
        });
    }

    /** The bid token, null until connect() has succeeded. */
    public static String getUserToken() {
        return userToken;
    }

    /** The stand-in shows nothing over an activity, so it keeps none. */
    public static void setActivity(Activity act) {
    }

    public static TJPlacement getPlacement(String placementName, TJPlacementListener listener) {
        return new TJPlacement(placementName, listener);
    }
}
