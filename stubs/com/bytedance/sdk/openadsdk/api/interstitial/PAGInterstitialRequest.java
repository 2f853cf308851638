/* Stand-in for the Pangle SDK's PAGInterstitialRequest: no options are read. */
package com.bytedance.sdk.openadsdk.api.interstitial;

public class PAGInterstitialRequest {
}
