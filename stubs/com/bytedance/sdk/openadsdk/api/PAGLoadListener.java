/* Stand-in for the Pangle SDK's PAGLoadListener: the load callbacks every ad format shares. */
package com.bytedance.sdk.openadsdk.api;

public interface PAGLoadListener<T> {

    void onAdLoaded(T ad);

    void onError(int code, String message);
}
