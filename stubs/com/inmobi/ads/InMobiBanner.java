/*
 * Stand-in for the InMobi SDK's InMobiBanner: a plain RelativeLayout whose preload manager fetches
 * and loads as AdPreloader says. Once loaded, its first attach to a window reports onAdImpression,
 * and a click onAdClicked. Nothing arrives after destroy().
 */
package com.inmobi.ads;

import android.content.Context;
import android.widget.RelativeLayout;

import com.inmobi.ads.listeners.BannerAdEventListener;

import java.util.HashMap;

public class InMobiBanner extends RelativeLayout {

    public enum AnimationType {
        ANIMATION_OFF
    }

    private BannerAdEventListener listener;
    private boolean impressed;

    private final AdPreloader preloader;

    public InMobiBanner(Context context, long placementId) {
        super(context);
        preloader = new AdPreloader(placementId) {
            @Override
            boolean hasListener() {
                return listener != null;
            }

            @Override
            void onFetched(AdMetaInfo info) {
                listener.onAdFetchSuccessful(InMobiBanner.this, info);
            }

            @Override
            void onFetchFailed(InMobiAdRequestStatus status) {
                listener.onAdFetchFailed(InMobiBanner.this, status);
            }

            @Override
            void onLoaded(AdMetaInfo info) {
                impressed = false;
                listener.onAdLoadSucceeded(InMobiBanner.this, info);
                if (isAttachedToWindow()) {
                    impression();
                }
            }

            @Override
            void onLoadFailed(InMobiAdRequestStatus status) {
                listener.onAdLoadFailed(InMobiBanner.this, status);
            }
        };
        setOnClickListener(v -> {
            if (preloader.loaded != null) {
                preloader.post(() -> listener.onAdClicked(InMobiBanner.this, new HashMap<>()));
            }
        });
    }

    private void impression() {
        if (preloader.loaded != null && !impressed) {
            impressed = true;
            preloader.post(() -> listener.onAdImpression(InMobiBanner.this));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        impression();
    }

    public void setListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    /**
     * Empty here, so this banner never refreshes whatever the flag says, while an InMobi banner
     * refreshes on its own unless this call turns that off.
     */
    public void setEnableAutoRefresh(boolean enabled) {
    }

    /**
     * Ignored here; InMobi uses the type to animate the swap between refreshed banners.
     */
    public void setAnimationType(AnimationType type) {
    }

    public PreloadManager getPreloadManager() {
        return preloader;
    }

    public void destroy() {
        preloader.destroyed = true;
    }
}
