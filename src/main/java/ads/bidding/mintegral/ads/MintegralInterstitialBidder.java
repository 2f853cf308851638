/*
 * Runs a Mintegral header bid for an interstitial slot, then loads and shows the ad won with that
 * bid. bid asks Mintegral for a price on the placement ID, which is the third comma-separated
 * value of adIdVals, and stores the response. loadAd builds a bid interstitial handler on the UI
 * thread and loads it from the stored bid token, and show displays the ad once it is ready.
 * notifyResult sends Mintegral the win or loss notice for the stored response, and SDK events are
 * forwarded to the AdEventListener.
 */
package ads.bidding.mintegral.ads;

import ads.core.config.BidConfig;

import ads.bidding.base.AdBidderBase;
import ads.bidding.base.AdEventListener;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.common.common.UserAppHelper;
import com.jh.utils.LogUtil;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidLossCode;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.newinterstitial.out.MBBidInterstitialVideoHandler;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class MintegralInterstitialBidder extends AdBidderBase {
    private Context context;
    private BidConfig config;
    private AdEventListener adListener;
    private MBBidInterstitialVideoHandler interstitialHandler;
    /**
     * Bid price scaled by 100, or 0 when the last bid failed or returned no usable price.
     */
    private double bidPrice;
    /**
     * Response from the last successful bid. loadAd needs its token, and notifyResult reports
     * against it.
     */
    private BidResponsed bidResponse;

    public MintegralInterstitialBidder(Context context, BidConfig config) {
        this.context = context;
        this.config = config;
    }

    private void log(String msg) {
        LogUtil.LogDByDebug(config.platformId + "------Mintegral Inter -" + msg);
    }

    @Override
    public void loadAd(com.facebook.biddingkit.gen.Bid bid) {
        log(" loadAd ");
        if (adListener != null) {
            adListener.onAdRequest();
        }
        // The third comma-separated value of adIdVals is the placement ID, so the config must hold
        // at least three values or this throws.
        final String id = config.adIdVals.split(",")[2];

        if (interstitialHandler != null) {
            interstitialHandler = null;
        }
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The handler is created, wired and loaded on the UI thread, and context must be
                // an Activity for the cast that schedules this to work.
                interstitialHandler = new MBBidInterstitialVideoHandler(context, "", id);
                interstitialHandler.setInterstitialVideoListener(new NewInterstitialListener() {
                    @Override
                    public void onAdCloseWithNIReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {

                    }

                    @Override
                    public void onEndcardShow(MBridgeIds mBridgeIds) {

                    }

                    @Override
                    public void onLoadCampaignSuccess(MBridgeIds mBridgeIds) {
                        // Campaign data alone is not reported as loaded; the listener hears only
                        // after resources finish.
                        log(" onLoadCampaignSuccess ");
                    }

                    @Override
                    public void onResourceLoadSuccess(MBridgeIds mBridgeIds) {
                        log(" onResourceLoadSuccess ");
                        // Resources can finish without the bid being ready to show. That case is
                        // reported as a load failure, so the owner gets onAdLoaded only for an ad
                        // that show can play.
                        if (interstitialHandler.isBidReady()) {
                            if (adListener != null) {
                                adListener.onAdLoaded();
                            }
                        } else {
                            if (adListener != null) {
                                adListener.onAdLoadFailed();
                            }
                        }
                    }

                    @Override
                    public void onResourceLoadFail(MBridgeIds mBridgeIds, String errorMsg) {
                        log(" onResourceLoadFail " + errorMsg);
                        if (adListener != null) {
                            adListener.onAdLoadFailed();
                        }
                    }

                    @Override
                    public void onAdShow(MBridgeIds mBridgeIds) {
                        log(" onAdShow ");
                        if (adListener != null) {
                            adListener.onAdShow();
                        }
                    }

                    @Override
                    public void onShowFail(MBridgeIds mBridgeIds, String errorMsg) {
                        log(" onShowFail ");
                        if (adListener != null) {
                            adListener.onAdShowFailed(errorMsg);
                        }
                    }

                    @Override
                    public void onVideoComplete(MBridgeIds mBridgeIds) {
                        log(" onVideoComplete ");
                    }

                    @Override
                    public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                        log(" onAdClose ");
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdClicked(MBridgeIds mBridgeIds) {
                        log(" onAdClicked ");
                        if (adListener != null) {
                            adListener.onAdClick();
                        }
                    }
                });
                // Without a stored bid response nothing is loaded and no load callback fires, so
                // loadAd only yields an ad after a successful bid.
                if (bidResponse != null)
                    interstitialHandler.loadFromBid(bidResponse.getBidToken());
            }
        });


    }

    @Override
    public void setAdListener(AdEventListener listener) {
        this.adListener = listener;
    }

    @Override
    public void notifyResult(boolean isWinner, double winnerPrice, int lossReason, Map<String, Object> requestConfigData) {
        // No notice is sent when the last bid produced no usable response.
        if (bidResponse == null) {
            return;
        }
        // winnerPrice and lossReason are not used, and every loss is reported to Mintegral as the
        // price not being the highest.
        if (isWinner) {
            bidResponse.sendWinNotice(UserAppHelper.curApp());
        } else {
            bidResponse.sendLossNotice(UserAppHelper.curApp(), BidLossCode.bidPriceNotHighest());
        }
    }

    @Override
    public void bid(final CountDownLatch latch) {
        String[] ids = config.adIdVals.split(",");
        // Reset first, so a failed or empty bid reports a price of 0 and leaves no response to
        // load or notify.
        bidPrice = 0;
        bidResponse = null;


        String placementId = ids[2];
        BidManager bidManager = new BidManager("", placementId);
        bidManager.setBidListener(new BidListennning() {
            @Override
            public void onFailed(String msg) {
                log("onFailed msg " + msg);
                // Both outcomes count the latch down once, so a caller waiting on it is released
                // whether the bid fails or succeeds.
                latch.countDown();
            }

            @Override
            public void onSuccessed(BidResponsed bidResponsed) {
                log("onSuccessed bidResponsed " + bidResponsed);

                // A response missing either a token or a price is dropped, which leaves the price
                // at 0 and no response. The latch is still counted down.
                if (bidResponsed != null && !TextUtils.isEmpty(bidResponsed.getBidToken())
                        && !TextUtils.isEmpty(bidResponsed.getPrice())) {
                    // The price string is scaled by 100, so "0.85" becomes 85.0.
                    bidPrice = Double.parseDouble(bidResponsed.getPrice()) * 100;
                    bidResponse = bidResponsed;
                }
                latch.countDown();
            }
        });
        bidManager.bid();
    }

    @Override
    public void show() {
        log(" showAd ");
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If the ad has not finished loading or the handler was never created, show does
                // nothing and no callback fires.
                if (interstitialHandler != null && interstitialHandler.isBidReady())
                    interstitialHandler.showFromBid();
            }
        });

    }

    @Override
    public double getPrice() {

        return bidPrice;
    }

    @Override
    public void showInContainer(ViewGroup viewGroup) {

    }

    @Override
    public void destroy() {

    }
}
