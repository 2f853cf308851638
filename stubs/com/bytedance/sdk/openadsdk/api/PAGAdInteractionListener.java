/* Stand-in for the Pangle SDK's interaction callbacks that every ad format shares. */
package com.bytedance.sdk.openadsdk.api;

public interface PAGAdInteractionListener {

    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();
}
