/* Stand-in for the Pangle SDK's PAGRewardedRequest: no options are read. */
package com.bytedance.sdk.openadsdk.api.reward;

public class PAGRewardedRequest {
}
