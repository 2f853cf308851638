/*
 * Wraps one Facebook rewarded video at a time for a bidding flow. loadAd destroys any previous ad
 * and builds a new one from the bid's placement id and payload, with this object as its SDK
 * listener. The SDK callbacks are forwarded to the AdEventListener when one is set. show runs on
 * the UI thread only if the ad has loaded, and closing releases the ad. Unlike the interstitial
 * wrapper, onAdShow comes from the impression callback, and completion reports both a completed
 * and a rewarded event.
 */
package ads.facebook.bidding.view;

import ads.bidding.base.AdBidderBase;
import ads.bidding.base.AdEventListener;
import ads.core.config.BidConfig;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.facebook.biddingkit.gen.Bid;
import com.jh.utils.LogUtil;

public class RewardedVideoAdController extends AdBidderBase implements RewardedVideoAdListener {

    private Context context;
    private BidConfig config;
    @Nullable
    private RewardedVideoAd rewardedVideoAd;
    private AdEventListener listener;
    public RewardedVideoAdController(Context context, BidConfig config) {
        this.context = context;
        this.config = config;
    }

    private void logEvent(String msg) {
        String tag = config.platformId + "------Facebook Video ";
        LogUtil.LogDByDebug(tag + "-" + msg);
    }

    private void destroyAd() {
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
            rewardedVideoAd =null;
        }
    }

    @Override
    public void loadAd(Bid adMarkup) {
        logEvent(" loadAd");
        if (listener != null) {
            listener.onAdRequest();
        }

        // Releasing first keeps at most one live ad per controller.
        destroyAd();
        rewardedVideoAd = new RewardedVideoAd(context, adMarkup.getPlacementId());
        RewardedVideoAd.RewardedVideoLoadAdConfig loadAdConfig = rewardedVideoAd.buildLoadAdConfig()
                .withAdListener(this)
                .withBid(adMarkup.getPayload())
                .build();
        if (rewardedVideoAd != null) {
            rewardedVideoAd.loadAd(loadAdConfig);
        }
    }

    @Override
    public void setAdListener(AdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void showInContainer(ViewGroup container) {

    }

    @Override
    public void show() {
        logEvent(" showAd");
        // A context that is not an Activity throws ClassCastException here.
        Activity activity = (Activity) context;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The check runs on the UI thread, so a show before the load completes or after
                // close does nothing.
                if (rewardedVideoAd != null && rewardedVideoAd.isAdLoaded()) {
                    rewardedVideoAd.show();
                }
            }
        });


    }

    /**
     * Releases the ad, as close and the next loadAd do.
     */
    @Override
    public void destroy() {
        destroyAd();
    }


    // 点击广告回调
    @Override
    public void onAdClicked(Ad ad) {
        logEvent("Rewarded Video Clicked");
        if (listener != null) {
            listener.onAdClick();
        }
    }

    // 广告加载成功
    @Override
    public void onAdLoaded(Ad ad) {
        logEvent("Ad Loaded");
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        logEvent("Rewarded Video failed to load: " + adError.getErrorMessage());
        if (listener != null) {
            listener.onAdLoadFailed();
        }
    }

    // 广告展示日志记录回调
    @Override
    public void onLoggingImpression(Ad ad) {
        logEvent("Rewarded Video impression logged!");
        if (listener != null) {
            // This impression callback is the only place this wrapper reports a show.
            listener.onAdShow();
        }
    }

    @Override
    public void onRewardedVideoClosed() {
        // The ad is released before onAdClosed, so a following show is a no-op until the next
        // loadAd.
        destroyAd();
        logEvent("Rewarded Video Closed");
        if (listener != null) {
            listener.onAdClosed();
        }

    }

    @Override
    public void onRewardedVideoCompleted() {
        logEvent("Rewarded Video Completed");
        if (listener != null) {
            // Completion is reported before the reward, both within this single callback.
            listener.onAdCompleted();
            listener.onAdRewarded("");
        }
    }
}
