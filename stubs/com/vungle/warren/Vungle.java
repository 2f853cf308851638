/*
 * Stand-in for the Vungle SDK's Vungle entry point. init() always succeeds (banners need it). loadAd() answers on the
 * main looper from the shared fill registry (adstub.Fills, by placement id): no fill gives onError
 * NO_SERVE; a fill loads the ad for that placement and bid payload (the markup; null outside
 * bidding). canPlayAd() is true for that placement and payload until it is played. playAd() reports
 * start, viewed, rewarded and end, or onError AD_UNABLE_TO_PLAY when nothing is loaded.
 */
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vungle.warren.error.VungleException;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import adstub.Fills;

public class Vungle {
    private static final Map<String, String> LOADED = new ConcurrentHashMap<>();
    /** The application context init() was given; null before init. */
    static volatile Context appContext;

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void init(String appId, Context context, final InitCallback callback) {
        appContext = context.getApplicationContext();
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    public static void loadAd(final String placementId, final String markup, AdConfig config, final LoadAdCallback callback) {
        LOADED.remove(placementId);
        final boolean fill = Fills.get(placementId) != null;
        post(new Runnable() {
            @Override
            public void run() {
                if (!fill) {
                    callback.onError(placementId, new VungleException("No ad for placement " + placementId));
                    return;
                }
                LOADED.put(placementId, markup == null ? "" : markup);
                callback.onAdLoad(placementId);
            }
        });
    }

    public static boolean canPlayAd(String placementId, String markup) {
        return placementId != null && Objects.equals(LOADED.get(placementId), markup == null ? "" : markup);
    }

    public static void playAd(final String placementId, String markup, AdConfig config, final PlayAdCallback callback) {
        final boolean playable = canPlayAd(placementId, markup);
        if (playable) {
            LOADED.remove(placementId);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (!playable) {
                    callback.onError(placementId, new VungleException("No ad loaded for placement " + placementId));
                    return;
                }
                callback.onAdStart(placementId);
                callback.onAdViewed(placementId);
                // Every played placement is rewarded in this stub, while the Vungle SDK calls
                // onAdRewarded only for rewarded placements.
                callback.onAdRewarded(placementId);
                callback.onAdEnd(placementId, true, false);
                callback.onAdEnd(placementId);
            }
        });
    }
}
