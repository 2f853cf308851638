/* Stand-in for the Audience Network SDK's NativeBannerAd (see NativeAdBase). */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeBannerAd extends NativeAdBase {

    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }

    /**
     * iconView is ignored and nothing is drawn into it.
     */
    public void registerViewForInteraction(View view, MediaView iconView) {
        registerView(view);
    }
}
