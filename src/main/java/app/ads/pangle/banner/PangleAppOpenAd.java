/*
 * Wraps a Pangle app-open ad as a bidder that works in two phases. First, bid loads the ad and
 * records its price. Then loadAd reports that already-loaded ad to the registered listener rather
 * than fetching again. Each bid call resets the stored ad and price, and show and destroy act on
 * whatever the last bid left. SDK interaction events reach the listener through one shared
 * interaction listener.
 */
package app.ads.pangle.banner;

import ads.core.config.BidConfig;
import ads.bidding.base.AdBidderBase;
import ads.bidding.base.AdEventListener;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdLoadListener;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenRequest;
import com.common.common.utils.TypeUtil;
import com.jh.utils.LogUtil;

import java.util.concurrent.CountDownLatch;

public class PangleAppOpenAd extends AdBidderBase {
    private static String logTag = "DAU-Bidding-PangleSplashController";
    private Context context;
    private BidConfig bidConfig;

    private PAGAppOpenAd appOpenAd;

    private AdEventListener listener;
    /**
     * Price of the last successful bid, scaled by 100 from the SDK's "price" value; stays 0 when
     * the bid fails.
     */
    private double bidPrice = 0;

    public PangleAppOpenAd(Context context, BidConfig bidConfig) {
        this.context = context;
        this.bidConfig = bidConfig;
    }

    private void logEvent(String msg) {
        LogUtil.LogDByDebug(logTag + "-" + msg);
    }

    @Override
    public void loadAd(com.facebook.biddingkit.gen.Bid bidding) {
        logEvent("load ");
        if (listener != null) {
            listener.onAdRequest();
        }

        if (appOpenAd != null) {
            appOpenAd.setAdInteractionListener(interactionListener);

            if (listener != null) {
                listener.onAdLoaded();
            }
        } else {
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
        logEvent("preLoadAd");
        // adIdVals must hold at least two comma-separated entries, the second being the unit ID
        // (for "app1,unit9" it is "unit9"); otherwise the split indexing throws before any loading
        // starts.
        String mUnitid = bidConfig.adIdVals.split(",")[1];

        // Clearing the previous result first means a failed load never leaves an earlier round's
        // ad or price in place.
        bidPrice = 0;
        appOpenAd = null;

        logEvent("mUnitid " + mUnitid);

        // Every callback path counts the latch down exactly once, so a caller waiting on it is
        // released on success, error, or a result without price info.
        PAGAppOpenAd.loadAd(mUnitid, new PAGAppOpenRequest(), new PAGAppOpenAdLoadListener() {
            @Override
            public void onError(int code, String message) {
                logEvent(" onError code " + code + " msg " + message);
                latch.countDown();
            }

            @Override
            public void onAdLoaded(PAGAppOpenAd ad) {
                // An ad is kept only when it carries media extra info, because its price comes
                // from there; otherwise it is dropped and the price stays 0.
                if (ad != null && ad.getMediaExtraInfo() != null) {
                    appOpenAd = ad;
                    double price = TypeUtil.getDouble(ad.getMediaExtraInfo().get("price"));
                    logEvent("pangle auction success price " + price);

                    // Example: a "price" of 1.25 becomes a bid price of 125.
                    bidPrice = price * 100;
                    latch.countDown();
                } else {
                    logEvent(" onError ad null ");
                    latch.countDown();
                }
            }
        });
    }

    @Override
    public void showInContainer(ViewGroup adContainer) {

    }

    @Override
    public void show() {
        logEvent("showAd");

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (appOpenAd != null && context != null) {
                    appOpenAd.show((Activity) context);
                }
            }
        });
    }

    @Override
    public void destroy() {
        logEvent("onFinishClearCache");
        // After this, loadAd reports failure and show does nothing until the next bid stores a new
        // ad.
        appOpenAd = null;
    }

    @Override
    public double getPrice() {
        return bidPrice;
    }

    /**
     * Shared by every loadAd call; maps the SDK's shown, clicked and dismissed events to onAdShow,
     * onAdClick and onAdClosed, skipping them when no listener is set.
     */
    private PAGAppOpenAdInteractionListener interactionListener = new PAGAppOpenAdInteractionListener() {

        @Override
        public void onAdShowed() {
            logEvent(" onAdShow ");
            if (listener != null) {
                listener.onAdShow();
            }
        }

        @Override
        public void onAdClicked() {
            logEvent(" onAdClicked ");
            if (listener != null) {
                listener.onAdClick();
            }
        }

        @Override
        public void onAdDismissed() {
            logEvent(" onAdDismissed ");
            if (listener != null) {
                listener.onAdClosed();
            }
        }
    };
}
