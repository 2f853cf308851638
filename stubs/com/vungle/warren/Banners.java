/*
 * Stand-in for the Vungle SDK's Banners: a banner placement can play when the shared fill registry
 * (adstub.Fills) has a fill for it; getBanner() then gives the banner view once Vungle.init() has
 * run, else null (and onError on the main looper).
 */
package com.vungle.warren;

import android.content.Context;

import com.vungle.warren.error.VungleException;

import adstub.Fills;

public class Banners {

    public static boolean canPlayAd(String placementId, String markup, AdConfig.AdSize size) {
        return Fills.get(placementId) != null;
    }

    public static VungleBanner getBanner(final String placementId, String markup, BannerAdConfig config, final PlayAdCallback callback) {
        final Context context = Vungle.appContext;
        final boolean playable = canPlayAd(placementId, markup, config.getAdSize());
        if (context != null && playable) {
            return new VungleBanner(context, placementId, callback);
        }
        Vungle.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(placementId, context == null
                        ? new VungleException("Vungle is not initialized")
                        : new VungleException("No ad for placement " + placementId));
            }
        });
        return null;
    }
}
