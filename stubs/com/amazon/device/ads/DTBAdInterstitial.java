/*
 * Stand-in for the Amazon Publisher Services SDK's DTBAdInterstitial. fetchAd() of a bid info that a
 * DTBAdResponse handed out loads the ad (onAdLoaded), any other fails (onAdFailed); show() of a
 * loaded ad reports open, impression, (video: completion) and close. All on the main looper.
 */
package com.amazon.device.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class DTBAdInterstitial {
    private final View view;
    private final DTBAdInterstitialListener listener;
    private volatile DTBAdSize loaded;

    public DTBAdInterstitial(Activity activity, DTBAdInterstitialListener listener) {
        this.view = new View(activity);
        this.listener = listener;
    }

    private void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public void fetchAd(String bidInfo) {
        loaded = null;
        final DTBAdSize size = bidInfo == null ? null : DTBAdResponse.ISSUED.remove(bidInfo);
        post(new Runnable() {
            @Override
            public void run() {
                if (size == null) {
                    listener.onAdFailed(view);
                    return;
                }
                loaded = size;
                listener.onAdLoaded(view);
            }
        });
    }

    public void show() {
        final DTBAdSize shown = loaded;
        if (shown == null) {
            return;
        }
        loaded = null;
        // Open, impression and close arrive in one posted task, while the SDK reports close only
        // when the user dismisses the ad.
        post(new Runnable() {
            @Override
            public void run() {
                listener.onAdOpen(view);
                listener.onImpressionFired(view);
                if (shown.video) {
                    listener.onVideoCompleted(view);
                }
                listener.onAdClosed(view);
            }
        });
    }
}
