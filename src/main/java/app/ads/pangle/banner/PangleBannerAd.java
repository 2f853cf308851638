/*
 * Wraps a Pangle 320x50 banner for bidding. bid loads the banner for the slot in adIdVals and
 * takes its price from the "price" entry of the media extra info, times 100. loadAd makes no
 * request; it attaches interaction callbacks to the ad that bid already loaded and reports loaded
 * or failed. show places the banner view in the container given to showInContainer, notifyResult
 * reports the auction outcome to the ad, and destroy removes the view and destroys the ad. context
 * has to be an Activity, because it is cast for every UI-thread call.
 */
package app.ads.pangle.banner;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import ads.bidding.base.AdBidderBase;
import ads.bidding.base.AdEventListener;
import ads.core.config.BidConfig;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize;
import com.common.common.utils.CommonUtil;
import com.common.common.utils.TypeUtil;
import com.jh.utils.LogUtil;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class PangleBannerAd extends AdBidderBase {
    private BidConfig config;
    private Context context;
    private AdEventListener listener;
    private PAGBannerAd bannerAd;
    private View bannerView;
    private double ecpm;
    /**
     * Reset by show so onAdShow is reported once per show call.
     */
    private boolean adShown;
    /**
     * Set by showInContainer. show adds nothing while it is null.
     */
    private ViewGroup container;

    public PangleBannerAd(Context context, BidConfig bidConfig) {
        this.context = context;
        this.config = bidConfig;
    }

    private void logMessage(String msg) {
        String tag = config.platformId + "------Pangle Banner ";
        LogUtil.LogDByDebug(tag + "-" + msg);
    }

    @Override
    public void loadAd(com.facebook.biddingkit.gen.Bid bid) {
        // The cast to Activity throws ClassCastException if context is another kind of Context.
        logMessage(" loadAd ");
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdRequest();
                }
                // bannerAd is non-null only after a successful bid, so loadAd reports failure when
                // bid failed or has not run.
                if (bannerAd != null) {
                    bannerAd.setAdInteractionListener(new PAGBannerAdInteractionListener() {
                        @Override
                        public void onAdShowed() {
                            logMessage(" onAdShow ");
                            // The SDK may report showing more than once, and only the first report
                            // is forwarded.
                            if (adShown) return;
                            adShown = true;
                            if (listener != null) {
                                listener.onAdShow();
                            }
                        }

                        @Override
                        public void onAdClicked() {
                            logMessage(" onAdClicked ");
                            if (listener != null) {
                                listener.onAdClick();
                            }
                        }

                        // Dismissal is not forwarded to the listener.
                        @Override
                        public void onAdDismissed() {

                        }
                    });
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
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
    public void notifyResult(boolean isWin, double winPrice, int secondaryPrice, Map<String, Object> mediaBid) {
        // Without a loaded ad there is nothing to report the result to.
        if (bannerAd == null) {
            return;
        }
        if(isWin){
            // A win is reported with 0.0; a loss passes winPrice on with a fixed reason text.
            bannerAd.win(0.0);
        }else{
            bannerAd.loss(winPrice,"The bid lost the auction because the bid price was not high enough.", "");
        }
    }

    @Override
    public void bid(CountDownLatch latch) {
        // The second comma-separated part is the slot, so "app,slot5" gives "slot5". A value
        // without a comma throws ArrayIndexOutOfBoundsException.
        String slotId = config.adIdVals.split(",")[1];
        // Reset so a failed fetch reports 0, not the previous round's price, and leaves no ad.
        ecpm = 0.0;
        bannerAd = null;
        bannerView = null;

        PAGBannerAd.loadAd(slotId, new PAGBannerRequest(PAGBannerSize.BANNER_W_320_H_50), new PAGBannerAdLoadListener() {
            @Override
            public void onError(int code, String message) {
                logMessage(" onError code " + code + " msg " + message);
                // Counted down on error so the waiting caller is released with price 0.
                latch.countDown();
            }

            @Override
            public void onAdLoaded(PAGBannerAd ad) {
                // An ad without media extra info has no price and counts as failed.
                if (ad == null || ad.getMediaExtraInfo() == null) {
                    logMessage(" onError ad null " );
                    latch.countDown();
                    return;
                }
                bannerAd = ad;
                bannerView = bannerAd.getBannerView();
                // For example, a price of 0.8 gives an ecpm of 80.0.
                double price = TypeUtil.toDouble(bannerAd.getMediaExtraInfo().get("price"));
                logMessage("pangle auction success price " + price);
                ecpm = price * 100;
                latch.countDown();
            }
        });
    }

    @Override
    public void show() {
        // Reset so the next impression of this banner is reported again.
        adShown = false;
        logMessage(" showAdView ");
        ((Activity) context).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                logMessage(" showAdView rootView：" + container + " bannerRenderView:" + bannerView);
                // Needs both a container and a loaded view. removeAllViews clears any earlier
                // banner before the new one is added.
                if (container != null && null != bannerView) {
                    container.removeAllViews();
                    // Width wraps the banner and height is 50 dp to match the 320x50 request,
                    // centered in a RelativeLayout parent.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            CommonUtil.dip2px(context, 50));
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    container.addView(bannerView, layoutParams);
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
        this.container = viewGroup;
    }

    @Override
    public void destroy() {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Nothing is removed or destroyed unless a banner view was loaded, and the ad is
                // destroyed only inside this branch.
                if (bannerView != null) {
                    if (container != null) {
                        container.removeView(bannerView);
                    }
                    if (bannerAd != null) {
                        bannerAd.destroy();
                    }
                }
            }
        });
    }
}
