/* Stand-in for the Pangle SDK's PAGRewardedAdInteractionListener. */
package com.bytedance.sdk.openadsdk.api.reward;

import com.bytedance.sdk.openadsdk.api.PAGAdInteractionListener;

public interface PAGRewardedAdInteractionListener extends PAGAdInteractionListener {

    void onUserEarnedReward(PAGRewardItem item);

    /**
     * This stub never calls it.
     */
    void onUserEarnedRewardFail(int code, String message);
}
