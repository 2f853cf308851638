/*
 * Runs one InMobi interstitial through bid, load and show. bid() builds a new InMobiInterstitial
 * on the UI thread and preloads it. The fetch callbacks record the price and release the waiting
 * bidder, while the load, display, click and dismiss callbacks go to the listener given to
 * setAdListener. loadAd() and show() act on the ad that the last bid created, so bid must come
 * first. The rewards callback goes to onRewarded, which subclasses override.
 */
package ad.controller.bidding;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.jh.utils.LogUtil;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

import ads.bidding.base.AdBidderBase;
import ads.bidding.base.AdEventListener;
import ads.core.config.BidConfig;

/**
 * * inmobi interstitial controller: bid() preloads the ad to learn its price, loadAd() loads it and
 * show() plays it.
 */
public class InMobiInterstitialAdapter extends AdBidderBase {
    /**
     * Must be an Activity: bid and show cast it to run on the UI thread.
     */
    private Context context;
    private BidConfig config;
    private AdEventListener listener;

    /**
     * Set only by a successful fetch, so a failed fetch leaves it at 0.
     */
    private double bidPrice;
    private InMobiInterstitial interstitialAd;
    /**
     * Package-visible so a subclass can change its log label.
     */
    String logName = "Inter ";

    public InMobiInterstitialAdapter(Context context, BidConfig bidConfig) {
        this.context = context;
        config = bidConfig;
    }

    private void log(String msg) {
        String tag = config.platformId + "------Inmobi " + logName;
        LogUtil.LogDByDebug(tag + "-" + msg);
    }

    @Override
    public void loadAd(com.facebook.biddingkit.gen.Bid bid) {
        log(" loadAd ");
        // onAdRequest is sent before the load whether or not an ad exists.
        if (listener != null) {
            listener.onAdRequest();
        }
        // No ad means bid never ran or destroy dropped it; that is reported as a load failure at
        // once.
        if (interstitialAd != null) {
            interstitialAd.getPreloadManager().load();
        } else if (listener != null) {
            listener.onAdLoadFailed();
        }
    }

    @Override
    public void setAdListener(AdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void bid(final CountDownLatch latch) {
        // The second comma-separated entry is the numeric placement id.
        final long placementId = Long.parseLong(config.adIdVals.split(",")[1]);
        // Cleared before the request so a price from an earlier bid cannot be read if this fetch
        // fails.
        bidPrice = 0;
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each bid replaces the previous ad object; its callbacks read this adapter's
                // current listener field.
                interstitialAd = new InMobiInterstitial(context, placementId, new InterstitialAdEventListener() {
                    public void onAdFetchSuccessful(@NonNull InMobiInterstitial ad, @NonNull AdMetaInfo adMetaInfo) {
                        // The bid is scaled by 100, so a bid of 1.25 gives 125.0.
                        bidPrice = adMetaInfo.getBid() * 100;
                        log("inmobi auction success price " + adMetaInfo.getBid());
                        // Counted down on success and on failure, so the bidder never waits out
                        // the full timeout for a fetch that was answered.
                        latch.countDown();
                    }

                    public void onAdFetchFailed(@NonNull InMobiInterstitial ad, @NonNull InMobiAdRequestStatus status) {
                        log(" onAdFetchFailed " + status.getMessage());
                        latch.countDown();
                    }

                    // When set through BidAdapter, the listener is its wrapper, which drops this
                    // result if the load was already answered.
                    public void onAdLoadSucceeded(@NonNull InMobiInterstitial ad, @NonNull AdMetaInfo adMetaInfo) {
                        log(" onAdLoadSucceeded ");
                        if (listener != null) {
                            listener.onAdLoaded();
                        }
                    }

                    public void onAdLoadFailed(@NonNull InMobiInterstitial ad, @NonNull InMobiAdRequestStatus status) {
                        log(" onAdLoadFailed ");
                        if (listener != null) {
                            listener.onAdLoadFailed();
                        }
                    }

                    public void onAdDisplayed(@NonNull InMobiInterstitial ad, @NonNull AdMetaInfo adMetaInfo) {
                        log(" onAdDisplayed ");
                        if (listener != null) {
                            listener.onAdShow();
                        }
                    }

                    public void onAdDisplayFailed(@NonNull InMobiInterstitial ad) {
                        log(" onAdDisplayFailed ");
                        if (listener != null) {
                            listener.onAdShowFailed("display failed");
                        }
                    }

                    public void onAdClicked(@NonNull InMobiInterstitial ad, Map<Object, Object> map) {
                        log(" onAdClicked ");
                        if (listener != null) {
                            listener.onAdClick();
                        }
                    }

                    public void onAdDismissed(@NonNull InMobiInterstitial ad) {
                        log(" onAdDismissed ");
                        if (listener != null) {
                            listener.onAdClosed();
                        }
                    }

                    public void onRewardsUnlocked(@NonNull InMobiInterstitial ad, Map<Object, Object> rewards) {
                        log(" onRewardsUnlocked ");
                        // A no-op here; InMobiRewardedAdapter turns it into completion and reward
                        // events.
                        onRewarded();
                    }
                });
                // Preload only fetches the bid; the ad is loaded later by loadAd.
                interstitialAd.getPreloadManager().preload();
            }
        });
    }

    /** Interstitials earn no reward. */
    protected void onRewarded() {
    }

    /**
     * Lets a subclass reach the private listener.
     */
    protected AdEventListener getListener() {
        return listener;
    }

    @Override
    public void show() {
        log(" showAd ");
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // isReady guards against showing before a load has finished or after destroy;
                // either case reports not ready.
                if (interstitialAd != null && interstitialAd.isReady()) {
                    interstitialAd.show();
                } else if (listener != null) {
                    listener.onAdShowFailed("not ready");
                }
            }
        });
    }

    @Override
    public double getPrice() {
        return bidPrice;
    }

    /**
     * Empty: show() displays the interstitial itself.
     */
    @Override
    public void showInContainer(ViewGroup adContainer) {
    }

    @Override
    public void destroy() {
        log(" finishAd ");
        // Only drops the reference; after this, loadAd reports a load failure and show reports not
        // ready.
        interstitialAd = null;
    }
}
