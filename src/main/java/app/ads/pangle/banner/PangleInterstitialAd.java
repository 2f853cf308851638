/*
 * Wraps a Pangle interstitial ad as a bidder. bid loads the ad and records its price, notifyResult
 * reports the auction outcome back to the SDK, loadAd reports the stored ad to the listener, and
 * show displays it. Each bid resets the stored ad and price, so the later calls act on the most
 * recent bid's result. loadAd and show run on the UI thread of context, which must therefore be an
 * Activity.
 */
package app.ads.pangle.banner;

import ads.core.config.BidConfig;
import ads.bidding.base.AdBidderBase;
import ads.bidding.base.AdEventListener;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;
import com.common.common.utils.TypeUtil;
import com.jh.utils.LogUtil;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class PangleInterstitialAd extends AdBidderBase {
    private Context context;
    private BidConfig bidConfig;

    private PAGInterstitialAd interstitialAd;


    /**
     * Last bid price times 100; 0 after a failed or pending bid.
     */
    private double bidPrice = 0;

    private AdEventListener listener;

    public PangleInterstitialAd(Context context, BidConfig bidData) {
        this.context = context;
        this.bidConfig = bidData;
    }

    private void logEvent(String msg) {
        // The tag is rebuilt for every message from the platform ID, so bidConfig must be set
        // before any logging.
        String tag = bidConfig.platformId + "------" + "Pangle Inter ";
        LogUtil.LogDByDebug(tag + "-" + msg);
    }

    @Override
    public void loadAd(com.facebook.biddingkit.gen.Bid bidding) {
        logEvent(" loadAd ");

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdRequest();
                }

                if (interstitialAd != null) {
                    if (listener != null) {
                        listener.onAdLoaded();
                    }

                    // A new interaction listener is attached on each loadAd, forwarding shown,
                    // clicked and dismissed events to onAdShow, onAdClick and onAdClosed when a
                    // listener is set.
                    interstitialAd.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {
                        @Override
                        public void onAdShowed() {
                            logEvent(" onAdShow ");
                            if (listener != null) {
                                listener.onAdShow();
                            }
                        }

                        @Override
                        public void onAdClicked() {
                            logEvent(" onAdVideoBarClick ");
                            if (listener != null) {
                                listener.onAdClick();
                            }
                        }

                        @Override
                        public void onAdDismissed() {
                            logEvent(" onAdClose ");
                            if (listener != null) {
                                listener.onAdClosed();
                            }
                        }
                    });
                } else {
                    if (listener != null) {
                        listener.onAdLoadFailed();
                    }
                }
            }
        });
    }

    @Override
    public void setAdListener(AdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void showInContainer(ViewGroup adContainer) {

    }

    @Override
    public void notifyResult(boolean isWin, double winPrice, int secondaryPrice, Map<String, Object> mediaBid) {
        if (interstitialAd == null) {
            return;
        }

        if (isWin) {
            interstitialAd.win(0.0);
        } else {
            interstitialAd.loss(winPrice, "The bid lost the auction because the bid price was not high enough.", "");
        }
    }

    @Override
    public void show() {
        // The show itself is posted to the UI thread and skipped when no ad is stored, for example
        // after a failed bid.
        logEvent(" showAd ");

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (interstitialAd != null) {
                    interstitialAd.show((Activity) context);
                }
            }
        });
    }

    @Override
    public void destroy() {

    }

    @Override
    public double getPrice() {
        return bidPrice;
    }

    @Override
    public void bid(CountDownLatch latch) {
        // adIdVals must contain at least two comma-separated entries; the second is the unit ID,
        // and with fewer entries the indexing throws before loading.
        String mUnitid = bidConfig.adIdVals.split(",")[1];

        // Reset before loading so a failed round cannot reuse the previous ad or price.
        bidPrice = 0;
        interstitialAd = null;

        // Each callback path counts the latch down once, releasing the waiting auction on error,
        // on success, and when the ad lacks price info.
        PAGInterstitialAd.loadAd(mUnitid, new PAGInterstitialRequest(), new PAGInterstitialAdLoadListener() {
            @Override
            public void onError(int code, String message) {
                logEvent(" onError code " + code + " msg " + message);
                latch.countDown();
            }

            @Override
            public void onAdLoaded(PAGInterstitialAd ad) {
                // The ad is stored only when media extra info is present, because the price is
                // read from it.
                if (ad != null && ad.getMediaExtraInfo() != null) {
                    interstitialAd = ad;
                    double price = TypeUtil.getDouble(interstitialAd.getMediaExtraInfo().get("price"));
                    logEvent("pangle auction success price " + price);

                    // Example: a "price" of 0.8 gives a bid price of 80.
                    bidPrice = price * 100;
                    latch.countDown();
                } else {
                    logEvent(" onError ad null ");
                    latch.countDown();
                }
            }
        });
    }
}
