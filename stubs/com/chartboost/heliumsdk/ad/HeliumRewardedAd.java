/* Stand-in for the Chartboost Mediation SDK's HeliumRewardedAd (see HeliumFullscreenAd); showing it also rewards. */
package com.chartboost.heliumsdk.ad;

import android.content.Context;

public class HeliumRewardedAd extends HeliumFullscreenAd {
    /**
     * context is ignored.
     */
    public HeliumRewardedAd(Context context, String placementName, HeliumFullscreenAdListener listener) {
        super(placementName, listener, true);
    }
}
