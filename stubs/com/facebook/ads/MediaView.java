/* Stand-in for the Audience Network SDK's MediaView: an empty view where the ad's media would go. */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }
}
