/*
 * Stand-in for the InMobi SDK's InMobiNative: fetches and loads as AdPreloader says. Its texts come
 * from the fill's media when that is a Map (keys "title", "desc", "cta"), else they are empty. The
 * primary view is a plain FrameLayout of the given width; its first attach to a window reports
 * onAdImpression, a click on it onAdClicked.
 */
package com.inmobi.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.inmobi.ads.listeners.NativeAdEventListener;

import java.util.Map;

public class InMobiNative {
    private final NativeAdEventListener listener;
    private final AdPreloader preloader;
    private boolean impressed;

    public InMobiNative(Context context, long placementId, NativeAdEventListener listener) {
        this.listener = listener;
        preloader = new AdPreloader(placementId) {
            @Override
            boolean hasListener() {
                return InMobiNative.this.listener != null;
            }

            @Override
            void onFetched(AdMetaInfo info) {
                InMobiNative.this.listener.onAdFetchSuccessful(InMobiNative.this, info);
            }

            @Override
            void onFetchFailed(InMobiAdRequestStatus status) {
                InMobiNative.this.listener.onAdFetchFailed(InMobiNative.this, status);
            }

            @Override
            void onLoaded(AdMetaInfo info) {
                impressed = false;
                InMobiNative.this.listener.onAdLoadSucceeded(InMobiNative.this, info);
            }

            @Override
            void onLoadFailed(InMobiAdRequestStatus status) {
                InMobiNative.this.listener.onAdLoadFailed(InMobiNative.this, status);
            }
        };
    }

    public PreloadManager getPreloadManager() {
        return preloader;
    }

    private String text(String key) {
        Object media = preloader.loaded == null ? null : preloader.loaded.media;
        Object value = media instanceof Map ? ((Map<?, ?>) media).get(key) : null;
        return value == null ? "" : String.valueOf(value);
    }

    public String getAdTitle() {
        return text("title");
    }

    public String getAdDescription() {
        return text("desc");
    }

    public String getAdCtaText() {
        return text("cta");
    }

    /**
     * Here this is an empty frame with no image or video drawn, and convertView and parent are
     * ignored, while InMobi's primary view renders the ad's media.
     */
    public View getPrimaryViewOfWidth(Context context, View convertView, ViewGroup parent, int width) {
        if (preloader.loaded == null) {
            return null;
        }
        FrameLayout view = new FrameLayout(context);
        view.setMinimumWidth(width);
        view.setOnClickListener(v -> preloader.post(() -> listener.onAdClicked(this)));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!impressed) {
                    impressed = true;
                    preloader.post(() -> listener.onAdImpression(InMobiNative.this));
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    public void destroy() {
        preloader.destroyed = true;
    }
}
