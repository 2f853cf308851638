/*
 * Stand-in for the HyBid SDK's HyBidInterstitialAd. load() answers on the main looper from the
 * shared fill registry (adstub.Fills, by zone id): no fill gives onInterstitialLoadFailed with a
 * HyBidError; a fill makes it ready with the fill's price as bid points. show() of a ready ad
 * reports impression then dismissed.
 */
package net.pubnative.lite.sdk.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import net.pubnative.lite.sdk.HyBidError;

import adstub.Fills;

public class HyBidInterstitialAd {

    public interface Listener {
        void onInterstitialLoaded();

        void onInterstitialLoadFailed(Throwable error);

        void onInterstitialImpression();

        void onInterstitialDismissed();

        void onInterstitialClick();
    }

    private final String zoneId;
    private final Listener listener;
    private volatile Fills.Fill loaded;
    private int bidPoints;

    public HyBidInterstitialAd(Context context, String zoneId, Listener listener) {
        this.zoneId = zoneId;
        this.listener = listener;
    }

    public void load() {
        loaded = null;
        final Fills.Fill fill = Fills.get(zoneId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fill == null) {
                    listener.onInterstitialLoadFailed(HyBidError.noFill(zoneId));
                    return;
                }
                bidPoints = (int) Math.round(fill.price);
                loaded = fill;
                listener.onInterstitialLoaded();
            }
        });
    }

    public boolean isReady() {
        return loaded != null;
    }

    public Integer getBidPoints() {
        return bidPoints;
    }

    public void show() {
        if (loaded == null) {
            return;
        }
        loaded = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialImpression();
                listener.onInterstitialDismissed();
            }
        });
    }
}
