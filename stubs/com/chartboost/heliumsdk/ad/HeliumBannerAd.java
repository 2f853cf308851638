/*
 * Stand-in for the Chartboost Mediation SDK's HeliumBannerAd: a real view to put in a container.
 * load() answers onAdCached on the main looper (see HeliumLoad). A loaded banner records its
 * impression once it is attached to a window; a tap on it reports the click.
 */
package com.chartboost.heliumsdk.ad;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class HeliumBannerAd extends FrameLayout {

    /**
     * Only STANDARD exists here; the SDK also defines MEDIUM and LEADERBOARD sizes.
     */
    public enum HeliumBannerSize {
        STANDARD(320, 50);

        final int width;
        final int height;

        HeliumBannerSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    private final String placementName;
    private final HeliumBannerSize size;
    private final HeliumBannerAdListener listener;
    private volatile HeliumLoad loaded;
    private boolean impressed;
    private volatile boolean destroyed;

    public HeliumBannerAd(Context context, String placementName, HeliumBannerSize size, HeliumBannerAdListener listener) {
        super(context);
        this.placementName = placementName;
        this.size = size;
        this.listener = listener;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loaded != null && !destroyed && HeliumBannerAd.this.listener != null) {
                    HeliumBannerAd.this.listener.onAdClicked(HeliumBannerAd.this.placementName);
                }
            }
        });
    }

    private void postLive(final Runnable r) {
        HeliumLoad.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    r.run();
                }
            }
        });
    }

    /**
     * No creative is ever added to this view, so a loaded banner stays empty, unlike the SDK,
     * which shows the winning partner's banner in it.
     */
    public void load() {
        loaded = null;
        impressed = false;
        final HeliumLoad load = new HeliumLoad(placementName);
        postLive(new Runnable() {
            @Override
            public void run() {
                if (load.error == null) {
                    loaded = load;
                    recordImpression();
                }
                listener.onAdCached(placementName, load.loadId, load.partnerAdLoadIds, load.error);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postLive(new Runnable() {
            @Override
            public void run() {
                recordImpression();
            }
        });
    }

    private void recordImpression() {
        if (loaded != null && !impressed && isAttachedToWindow()) {
            impressed = true;
            listener.onAdImpressionRecorded(placementName);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (size.width * density), widthMeasureSpec), resolveSize((int) (size.height * density), heightMeasureSpec));
    }

    public void clearAd() {
        loaded = null;
        impressed = false;
    }

    public void destroy() {
        destroyed = true;
        loaded = null;
    }
}
