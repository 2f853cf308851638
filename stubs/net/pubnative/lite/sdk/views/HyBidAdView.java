/*
 * Stand-in for the HyBid SDK's HyBidAdView: a real banner view to put in a container. load()
 * answers on the main looper from the shared fill registry (adstub.Fills, by zone id): no fill gives
 * onAdLoadFailed with a HyBidError; a fill gives onAdLoaded with the fill's price as bid points.
 * The impression is reported once, on show() (or on load when auto-show is on); a tap reports the click.
 */
package net.pubnative.lite.sdk.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import net.pubnative.lite.sdk.HyBidError;

import adstub.Fills;

public class HyBidAdView extends FrameLayout {

    public interface Listener {
        void onAdLoaded();

        void onAdLoadFailed(Throwable error);

        void onAdImpression();

        void onAdClick();
    }

    private Listener listener;
    private boolean autoShowOnLoad = true;
    private volatile Fills.Fill loaded;
    private int bidPoints;
    private boolean impressed;
    private boolean destroyed;

    public HyBidAdView(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loaded != null && listener != null && !destroyed) {
                    listener.onAdClick();
                }
            }
        });
    }

    public void setAutoShowOnLoad(boolean autoShowOnLoad) {
        this.autoShowOnLoad = autoShowOnLoad;
    }

    public void load(final String zoneId, final Listener listener) {
        this.listener = listener;
        loaded = null;
        impressed = false;
        final Fills.Fill fill = Fills.get(zoneId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (fill == null) {
                    listener.onAdLoadFailed(HyBidError.noFill(zoneId));
                    return;
                }
                bidPoints = (int) Math.round(fill.price);
                loaded = fill;
                listener.onAdLoaded();
                if (autoShowOnLoad) {
                    show();
                }
            }
        });
    }

    public Integer getBidPoints() {
        return bidPoints;
    }

    public void show() {
        if (loaded == null || destroyed || impressed) {
            return;
        }
        impressed = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onAdImpression();
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
        loaded = null;
        removeAllViews();
    }
}
