/*
 * Stand-in for the InMobi SDK's InMobiInterstitial (also its rewarded format): fetches and loads as
 * AdPreloader says; show() reports displayed, rewards unlocked (the fill's media when that is a Map,
 * else none), then dismissed, or a display failure when no ad is ready.
 */
package com.inmobi.ads;

import android.content.Context;

import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.HashMap;
import java.util.Map;

public class InMobiInterstitial {
    private final InterstitialAdEventListener listener;
    private final AdPreloader preloader;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.listener = listener;
        preloader = new AdPreloader(placementId) {
            @Override
            boolean hasListener() {
                return InMobiInterstitial.this.listener != null;
            }

            @Override
            void onFetched(AdMetaInfo info) {
                InMobiInterstitial.this.listener.onAdFetchSuccessful(InMobiInterstitial.this, info);
            }

            @Override
            void onFetchFailed(InMobiAdRequestStatus status) {
                InMobiInterstitial.this.listener.onAdFetchFailed(InMobiInterstitial.this, status);
            }

            @Override
            void onLoaded(AdMetaInfo info) {
                InMobiInterstitial.this.listener.onAdLoadSucceeded(InMobiInterstitial.this, info);
            }

            @Override
            void onLoadFailed(InMobiAdRequestStatus status) {
                InMobiInterstitial.this.listener.onAdLoadFailed(InMobiInterstitial.this, status);
            }
        };
    }

    public PreloadManager getPreloadManager() {
        return preloader;
    }

    public boolean isReady() {
        return preloader.loaded != null && !preloader.destroyed;
    }

    /**
     * Unlike the InMobi SDK, which shows a full-screen ad and waits for the user to close it, this
     * stub shows nothing and reports the dismissal at once.
     */
    @SuppressWarnings("unchecked")
    public void show() {
        final adstub.Fills.Fill shown = preloader.loaded;
        preloader.loaded = null;
        preloader.post(() -> {
            if (shown == null) {
                listener.onAdDisplayFailed(this);
                return;
            }
            listener.onAdDisplayed(this, new AdMetaInfo(shown.price));
            listener.onRewardsUnlocked(this, shown.media instanceof Map
                    ? new HashMap<>((Map<Object, Object>) shown.media) : new HashMap<>());
            listener.onAdDismissed(this);
        });
    }
}
