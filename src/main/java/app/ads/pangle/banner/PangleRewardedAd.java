/*
 * Wraps a Pangle rewarded ad as a bidder. bid loads the ad and records its price, notifyResult
 * reports the auction outcome to the SDK, loadAd reports the stored ad and wires its events to the
 * listener, and show displays it. Each bid resets the stored ad and price, which the other calls
 * then read. The reward event is forwarded as a completion followed by a reward. Work that touches
 * the UI is posted through context, which must be an Activity.
 */
package app.ads.pangle.banner;

import ads.core.config.BidConfig;
import ads.bidding.base.AdBidderBase;
import ads.bidding.base.AdEventListener;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest;
import com.common.common.utils.TypeUtil;
import com.jh.utils.LogUtil;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class PangleRewardedAd extends AdBidderBase {
    private Context context;
    private BidConfig bidConfig;

    private PAGRewardedAd rewardedAd;

    /**
     * Last bid price times 100; 0 when no priced ad was loaded.
     */
    private double bidPrice = 0;

    private AdEventListener listener;

    public PangleRewardedAd(Context context, BidConfig bidData) {
        this.context = context;
        this.bidConfig = bidData;
    }

    private void logEvent(String msg) {
        String tag = bidConfig.platformId + "------" + "Pangle Video ";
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

                if (rewardedAd != null) {
                    if (listener != null) {
                        listener.onAdLoaded();
                    }

                    // Replaced on each loadAd call; forwards shown, clicked and dismissed events
                    // to onAdShow, onAdClick and onAdClosed when a listener is set.
                    rewardedAd.setAdInteractionListener(new PAGRewardedAdInteractionListener() {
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

                        @Override
                        public void onUserEarnedReward(PAGRewardItem pagRewardItem) {
                            logEvent(" onVideoComplete ");
                            if (listener != null) {
                                listener.onAdCompleted();
                                listener.onAdRewarded("");
                            }
                        }

                        @Override
                        public void onUserEarnedRewardFail(int code, String message) {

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
        if (rewardedAd == null) {
            return;
        }

        if (isWin) {
            rewardedAd.win(0.0);
        } else {
            rewardedAd.loss(winPrice, "The bid lost the auction because the bid price was not high enough.", "");
        }
    }

    @Override
    public void show() {
        // The ad is shown on the UI thread only if one is stored; otherwise the call has no
        // effect.
        logEvent(" showAd ");

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rewardedAd != null) {
                    rewardedAd.show((Activity) context);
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
        // adIdVals needs at least two comma-separated entries; the second is used as the unit ID,
        // and fewer entries make the indexing throw.
        String mUnitid = bidConfig.adIdVals.split(",")[1];

        // Clears the previous round so a failed load leaves no ad and a price of 0.
        bidPrice = 0;
        rewardedAd = null;

        // Each callback path counts the latch down exactly once, so the waiting auction is always
        // released.
        PAGRewardedAd.loadAd(mUnitid, new PAGRewardedRequest(), new PAGRewardedAdLoadListener() {
            @Override
            public void onError(int code, String message) {
                logEvent(" onError code " + code + " msg " + message);
                latch.countDown();
            }

            @Override
            public void onAdLoaded(PAGRewardedAd ad) {
                // The ad is stored before the price check, so an ad without media extra info is
                // still kept with a bid price of 0, and loadAd will report it as loaded.
                rewardedAd = ad;
                logEvent(" onRewardVideoAdLoad ");

                if (rewardedAd != null && rewardedAd.getMediaExtraInfo() != null) {
                    double price = TypeUtil.getDouble(rewardedAd.getMediaExtraInfo().get("price"));
                    logEvent("pangle auction success price " + price);

                    // Example: a "price" of 2.0 gives a bid price of 200.
                    bidPrice = price * 100;
                    latch.countDown();
                } else {
                    latch.countDown();
                }
            }
        });
    }
}
