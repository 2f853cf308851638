/* Stand-in for the Chartboost Mediation SDK's HeliumInterstitialAd (see HeliumFullscreenAd). */
package com.chartboost.heliumsdk.ad;

import android.content.Context;

public class HeliumInterstitialAd extends HeliumFullscreenAd {
    /**
     * context is ignored.
     */
    public HeliumInterstitialAd(Context context, String placementName, HeliumFullscreenAdListener listener) {
        super(placementName, listener, false);
    }
}
