/*
 * Stand-in for the HyBid SDK's HyBidRewardedAd. load() answers on the main looper from the shared
 * fill registry (adstub.Fills, by zone id): no fill gives onRewardedLoadFailed with a HyBidError; a
 * fill makes it ready with the fill's price as bid points. show() of a ready ad reports opened,
 * reward, then closed.
 */
package net.pubnative.lite.sdk.rewarded;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import net.pubnative.lite.sdk.HyBidError;

import adstub.Fills;

public class HyBidRewardedAd {

    public interface Listener {
        void onRewardedLoaded();

        void onRewardedLoadFailed(Throwable error);

        void onRewardedOpened();

        void onRewardedClosed();

        void onRewardedClick();

        void onReward();
    }

    private final String zoneId;
    private final Listener listener;
    private volatile Fills.Fill loaded;
    private int bidPoints;

    public HyBidRewardedAd(Context context, String zoneId, Listener listener) {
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
                    listener.onRewardedLoadFailed(HyBidError.noFill(zoneId));
                    return;
                }
                bidPoints = (int) Math.round(fill.price);
                loaded = fill;
                listener.onRewardedLoaded();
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
                listener.onRewardedOpened();
                listener.onReward();
                listener.onRewardedClosed();
            }
        });
    }
}
