/*
 * Stand-in for the Pangle SDK's PAGBannerAd (loads as in PAGBaseAd): its banner view is a plain
 * FrameLayout of the requested size; the first time it is attached to a window it reports
 * onAdShowed, and a click on it onAdClicked.
 */
package com.bytedance.sdk.openadsdk.api.banner;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.api.PAGBaseAd;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

import adstub.Fills;

public class PAGBannerAd extends PAGBaseAd {
    private final FrameLayout bannerView;

    private PAGBannerAd(Fills.Fill fill, PAGBannerSize size) {
        super(fill);
        Context context = PAGSdk.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        bannerView = new FrameLayout(context);
        bannerView.setMinimumWidth((int) (size.getWidth() * density));
        bannerView.setMinimumHeight((int) (size.getHeight() * density));
        bannerView.setOnClickListener(v -> {
            if (interactionListener != null && !destroyed) {
                interactionListener.onAdClicked();
            }
        });
        bannerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!shown && !destroyed && interactionListener != null) {
                    shown = true;
                    interactionListener.onAdShowed();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public static void loadAd(String slotId, PAGBannerRequest request, PAGBannerAdLoadListener listener) {
        load(slotId, listener, fill -> new PAGBannerAd(fill, request.size));
    }

    public View getBannerView() {
        return bannerView;
    }

    public void setAdInteractionListener(PAGBannerAdInteractionListener listener) {
        interactionListener = listener;
    }

    public void destroy() {
        destroyed = true;
    }
}
