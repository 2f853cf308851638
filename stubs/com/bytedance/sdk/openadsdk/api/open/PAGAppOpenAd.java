/* Stand-in for the Pangle SDK's PAGAppOpenAd: loads as in PAGBaseAd; show() reports showed then dismissed. */
package com.bytedance.sdk.openadsdk.api.open;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.PAGBaseAd;

import adstub.Fills;

public class PAGAppOpenAd extends PAGBaseAd {

    private PAGAppOpenAd(Fills.Fill fill) {
        super(fill);
    }

    public static void loadAd(String slotId, PAGAppOpenRequest request, PAGAppOpenAdLoadListener listener) {
        load(slotId, listener, PAGAppOpenAd::new);
    }

    public void setAdInteractionListener(PAGAppOpenAdInteractionListener listener) {
        interactionListener = listener;
    }

    public void show(Activity activity) {
        // The activity is ignored and nothing is drawn; Pangle presents the app-open ad in it.
        showFullScreen();
    }
}
