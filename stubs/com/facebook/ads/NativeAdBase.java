/*
 * Stand-in for the Audience Network SDK's NativeAdBase: loads with a bid payload (see BaseAd), then
 * onMediaDownloaded and onAdLoaded. Its texts come from the fill's media when that is a Map (keys
 * "title", "desc", "cta"), else they are empty.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.Map;

import adstub.Fills;

public abstract class NativeAdBase extends BaseAd {
    private Map<?, ?> texts;
    private View registeredView;
    private boolean impressionLogged;

    private final View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            logImpression();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
        }
    };

    NativeAdBase(Context context, String placementId) {
        super(context, placementId);
    }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder();
    }

    public void loadAd(NativeLoadAdConfig config) {
        impressionLogged = false;
        load(config.listener, config.bid);
    }

    @Override
    void onFill(Fills.Fill fill) {
        texts = fill.media instanceof Map ? (Map<?, ?>) fill.media : null;
        ((NativeAdListener) listener).onMediaDownloaded(this);
    }

    private String text(String key) {
        Object value = texts == null ? null : texts.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public String getAdvertiserName() {
        return text("title");
    }

    public String getAdSocialContext() {
        return text("desc");
    }

    public String getAdCallToAction() {
        return text("cta");
    }

    /** Clicks on the view report onAdClicked; its first time on screen reports the impression. */
    void registerView(View view) {
        unregisterView();
        registeredView = view;
        view.setOnClickListener(v -> post(() -> listener.onAdClicked(this)));
        view.addOnAttachStateChangeListener(attachListener);
        // The impression is logged on attach, with no check of how much of the view is visible;
        // the SDK waits until the ad is actually seen on screen.
        if (view.isAttachedToWindow()) {
            logImpression();
        }
    }

    private void logImpression() {
        if (isAdLoaded() && !impressionLogged) {
            impressionLogged = true;
            post(() -> listener.onLoggingImpression(this));
        }
    }

    public void unregisterView() {
        if (registeredView != null) {
            registeredView.setOnClickListener(null);
            registeredView.removeOnAttachStateChangeListener(attachListener);
            registeredView = null;
        }
    }

    @Override
    public void destroy() {
        unregisterView();
        super.destroy();
    }

    public static final class NativeLoadAdConfig {
        final NativeAdListener listener;
        final String bid;

        NativeLoadAdConfig(NativeAdListener listener, String bid) {
            this.listener = listener;
            this.bid = bid;
        }
    }

    public static final class NativeAdLoadConfigBuilder {
        private NativeAdListener listener;
        private String bid;

        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public NativeAdLoadConfigBuilder withBid(String bid) {
            this.bid = bid;
            return this;
        }

        public NativeLoadAdConfig build() {
            return new NativeLoadAdConfig(listener, bid);
        }
    }
}
