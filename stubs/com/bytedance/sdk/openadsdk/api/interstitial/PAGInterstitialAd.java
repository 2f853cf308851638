/* Stand-in for the Pangle SDK's PAGInterstitialAd: loads as in PAGBaseAd; show() reports showed then dismissed. */
package com.bytedance.sdk.openadsdk.api.interstitial;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.PAGBaseAd;

import adstub.Fills;

public class PAGInterstitialAd extends PAGBaseAd {

    private PAGInterstitialAd(Fills.Fill fill) {
        super(fill);
    }

    public static void loadAd(String slotId, PAGInterstitialRequest request, PAGInterstitialAdLoadListener listener) {
        load(slotId, listener, PAGInterstitialAd::new);
    }

    public void setAdInteractionListener(PAGInterstitialAdInteractionListener listener) {
        interactionListener = listener;
    }

    public void show(Activity activity) {
        // The activity is ignored and nothing is drawn; Pangle presents the ad in it and waits for
        // the user.
        showFullScreen();
    }
}
