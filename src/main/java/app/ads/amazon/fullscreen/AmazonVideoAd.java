/*
 * Runs an Amazon rewarded-style video through DTBAdInterstitial. bid requests a 320x480 video slot
 * for the second comma-separated part of adIdVals and, on success, stores the price (parsed price
 * point times 100) and the bid info. loadAd fetches the video with that bid info on the main
 * activity's UI thread, and show plays it. The latch is counted down once per bid on success or
 * failure. The shared adListener forwards SDK events to the listener set through setAdListener,
 * and a finished video is reported as both completed and rewarded.
 */
package app.ads.amazon.fullscreen;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import ads.bidding.base.AdBidderBase;
import ads.bidding.base.AdEventListener;
import ads.core.config.BidConfig;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdInterstitial;
import com.amazon.device.ads.DTBAdInterstitialListener;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.SDKUtilities;
import com.common.common.UserAppHelper;
import com.jh.utils.LogUtil;

import java.util.concurrent.CountDownLatch;

public class AmazonVideoAd extends AdBidderBase {

    private BidConfig config;
    private Context context;
    private AdEventListener listener;
    /**
     * Last bid price, 0.0 when the latest bid failed or none has run.
     */
    private double ecpm;

    /**
     * Filled only by a successful bid and consumed by loadAd's fetchAd.
     */
    private String bidInfo;
    private DTBAdInterstitial videoAd;

    public AmazonVideoAd(Context context, BidConfig bidConfig) {
        this.context = context;
        this.config = bidConfig;
    }

    private void logMessage(String msg) {
        String tag = config.platformId + "------Amazon Video ";
        LogUtil.LogDByDebug(tag + "-" + msg);
    }

    @Override
    public void loadAd(com.facebook.biddingkit.gen.Bid bid) {
        logMessage(" loadAd ");
        // Reset so a new load can report one click again.
        adClicked = false;
        if (listener != null) {
            listener.onAdRequest();
        }
        try {
            Activity activity = UserAppHelper.getInstance().getMainAct();
            // Returns after onAdRequest without a failure callback when no main activity exists.
            if (activity == null) {
                logMessage(" loadAd getMainAct == null");
                return;
            }
            // The ad is built on the UI thread. Exceptions thrown inside run are outside this try,
            // which only guards getting the activity and posting.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    videoAd = new DTBAdInterstitial(activity, adListener);
                    videoAd.fetchAd(bidInfo);
                }
            });
        } catch (Exception e) {
            logMessage(" loadAd " + e.getMessage());
            if (listener != null) {
                listener.onAdLoadFailed();
            }
        }
    }

    @Override
    public void setAdListener(AdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void bid(CountDownLatch latch) {
        // Reset first so a failed bid leaves price 0 and empty bid info, not stale values from an
        // earlier bid.
        bidInfo = "";
        ecpm = 0.0;
        String[] units = config.adIdVals.split(",");
        // For "a1,v7" the unit is "v7". An adIdVals without a comma makes units[1] throw
        // ArrayIndexOutOfBoundsException before any request is made.
        String mUnitId = units[1];
        logMessage("startAuctionVideo mUnitId " + mUnitId);
        DTBAdRequest dtbAdRequest = new DTBAdRequest();
        // The size is fixed at 320 by 480 for every request.
        DTBAdSize.DTBVideo size = new DTBAdSize.DTBVideo(320, 480, mUnitId);
        dtbAdRequest.setSizes(size);
        dtbAdRequest.loadAd(new DTBAdCallback() {

            @Override
            public void onFailure(final AdError adError) {
                logMessage("Video onFailure " + adError.getMessage() + " code " + adError.getCode());
                // Counting down on failure too releases the waiting caller whatever the outcome.
                latch.countDown();
            }

            @Override
            public void onSuccess(final DTBAdResponse dtbAdResponse) {
                String amznSlots = SDKUtilities.getPricePoint(dtbAdResponse);
                // For example, a parsed price point of 2.0 gives ecpm 200.0.
                ecpm = AmazonPriceUtil.parsePricePoint(amznSlots) * 100;
                bidInfo = SDKUtilities.getBidInfo(dtbAdResponse);
                logMessage("Video onSuccess amznSlots:" + amznSlots + " bidInfo:" + bidInfo + " ecpm:" + ecpm);
                latch.countDown();
            }
        });
    }

    @Override
    public void show() {
        logMessage(" showAd ");
        Activity activity = UserAppHelper.getInstance().getMainAct();
        if (activity == null) {
            logMessage(" showAd getMainAct == null");
            return;
        }
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // show is a no-op until loadAd has created the ad on the UI thread.
                if (videoAd != null) {
                    videoAd.show();
                }
            }
        });
    }

    @Override
    public double getPrice() {
        return ecpm;
    }

    @Override
    public void showInContainer(ViewGroup viewGroup) {

    }

    @Override
    public void destroy() {

    }
    /**
     * Allows one click report per load, and loadAd resets it.
     */
    private boolean adClicked = false;
    private DTBAdInterstitialListener adListener = new DTBAdInterstitialListener()
    {
        @Override
        public void onAdLoaded(View view) {
            logMessage(" onAdLoaded ");
            if (listener != null) {
                listener.onAdLoaded();
            }
        }

        @Override
        public void onAdFailed(View view) {
            logMessage(" onAdFailed ");
            if (listener != null) {
                listener.onAdLoadFailed();
            }
        }

        @Override
        public void onAdClicked(View view) {
            logMessage(" onAdClicked ");
        }

        // Clicks are reported here, not in onAdClicked, and only the first per load.
        @Override
        public void onAdLeftApplication(View view) {
            logMessage(" onAdLeftApplication ");
            if (adClicked) {
                return;
            }
            adClicked = true;
            if (listener != null) {
                listener.onAdClick();
            }
        }

        // The impression event is what the listener receives as onAdShow.
        @Override
        public void onImpressionFired(View view) {
            logMessage(" onImpressionFired ");
            if (listener != null) {
                listener.onAdShow();
            }

        }

        @Override
        public void onAdClosed(View view) {
            logMessage(" onAdClosed ");
            if (listener != null) {
                listener.onAdClosed();
            }
        }

        @Override
        public void onAdOpen(View view) {
            logMessage(" onAdOpen ");
        }

        // Completion triggers both onAdCompleted and onAdRewarded with an empty string.
        @Override
        public void onVideoCompleted(View view) {
            logMessage(" onVideoCompleted ");
            if (listener != null) {
                listener.onAdCompleted();
                listener.onAdRewarded("");
            }
        }
    };
}
