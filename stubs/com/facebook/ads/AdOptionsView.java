/* Stand-in for the Audience Network SDK's AdOptionsView: an empty view for the ad-choices icon. */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdOptionsView extends FrameLayout {

    /**
     * nativeAd and adLayout are ignored.
     */
    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout adLayout) {
        super(context);
    }
}
