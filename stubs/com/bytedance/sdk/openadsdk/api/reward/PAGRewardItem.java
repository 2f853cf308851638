/* Stand-in for the Pangle SDK's PAGRewardItem: the reward a watched video earned; the callers read none of it. */
package com.bytedance.sdk.openadsdk.api.reward;

public class PAGRewardItem {
    /**
     * Pangle's class has getRewardAmount and getRewardName, which this stub lacks.
     */
    PAGRewardItem() {
    }
}
