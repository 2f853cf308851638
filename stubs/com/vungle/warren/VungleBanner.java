/*
 * Stand-in for the Vungle SDK's VungleBanner: a real banner view to put in a container. Once it is
 * attached to a window it reports start and viewed (once, on the main looper); a tap reports the
 * click and leaving the app. Nothing arrives after destroyAd().
 */
package com.vungle.warren;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class VungleBanner extends FrameLayout {
    private final String placementId;
    private final PlayAdCallback callback;
    private boolean viewed;
    private boolean destroyed;

    VungleBanner(Context context, String placementId, PlayAdCallback callback) {
        super(context);
        this.placementId = placementId;
        this.callback = callback;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!destroyed && VungleBanner.this.callback != null) {
                    VungleBanner.this.callback.onAdClick(VungleBanner.this.placementId);
                    VungleBanner.this.callback.onAdLeftApplication(VungleBanner.this.placementId);
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Vungle.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && !viewed && isAttachedToWindow() && callback != null) {
                    viewed = true;
                    callback.onAdStart(placementId);
                    callback.onAdViewed(placementId);
                }
            }
        });
    }

    public void destroyAd() {
        destroyed = true;
        removeAllViews();
    }
}
