/*
 * Stand-in for the Pangle SDK's PAGRewardedAd: loads as in PAGBaseAd; show() reports showed, the
 * earned reward (amount 1, named by the fill's payload, "" without one), then dismissed.
 */
package com.bytedance.sdk.openadsdk.api.reward;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.PAGAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.PAGBaseAd;

import adstub.Fills;

public class PAGRewardedAd extends PAGBaseAd {
    private PAGRewardedAd(Fills.Fill fill) {
        super(fill);
    }

    public static void loadAd(String slotId, PAGRewardedRequest request, PAGRewardedAdLoadListener listener) {
        load(slotId, listener, PAGRewardedAd::new);
    }

    public void setAdInteractionListener(PAGRewardedAdInteractionListener listener) {
        interactionListener = listener;
    }

    public void show(Activity activity) {
        showFullScreen();
    }

    /**
     * Every show earns the reward, so onUserEarnedRewardFail is never reported here.
     */
    @Override
    protected void onShown(PAGAdInteractionListener listener) {
        ((PAGRewardedAdInteractionListener) listener).onUserEarnedReward(new PAGRewardItem());
    }
}
