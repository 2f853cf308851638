/*
 * Wraps a HyBid banner view as a bidder. bid() creates and loads a view for the second id in
 * adIdVals, turns the reported bid points into a price, and counts down the caller's latch whether
 * the load succeeds or fails. loadAd then only reports loaded or failed, depending on whether
 * bid() has created a view. show() places that view into the container set by showInContainer on
 * the UI thread. Impression and click events from the view go to the listener set with
 * setAdListener, and destroy() detaches and destroys the view.
 */
package ad.controller.hybid.format;

import ads.bidding.base.AdBidderBase;
import ads.bidding.base.AdEventListener;
import ads.core.config.BidConfig;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.common.common.UserAppHelper;
import com.common.common.utils.CommonUtil;
import com.facebook.biddingkit.gen.Bid;
import com.jh.utils.LogUtil;

import java.util.concurrent.CountDownLatch;

import net.pubnative.lite.sdk.views.HyBidAdView;

public class HyBidBannerAdapter extends AdBidderBase {

    private Context context;
    private BidConfig config;

    private AdEventListener listener;
    private ViewGroup adContainer;
    private HyBidAdView adView;

    /**
     * Price from the latest bid() call. It is reset to zero at the start of each bid, so a failed
     * load or a zero-point load gives 0.
     */
    private double bidPrice;

    public HyBidBannerAdapter(Context context, BidConfig config) {
        this.context = context;
        this.config = config;
    }

    private void log(String log) {
        String tag = config.platformId + "------Hybid Banner ";
        LogUtil.LogDByDebug(tag + "-" + log);
    }

    @Override
    public void loadAd(Bid bid) {
        log(" loadAd ");
        // The Bid argument is ignored. The loaded or failed result depends only on whether an
        // earlier bid() call has assigned adView.
        if (listener != null) {
            listener.onAdRequest();
        }

        if (adView != null) {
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
    public void bid(final CountDownLatch latch) {
        //bidding ids
        // adIdVals is comma-separated and the zone id is the second entry, e.g. "x,zone7" gives
        // "zone7"; a value with fewer than two entries throws here.
        String[] adIds = config.adIdVals.split(",");
        String zoneId = adIds[1];

        bidPrice = 0;
        log(" preLoadAd ");
        adView = new HyBidAdView(context);
        // With auto-show off, the loaded view stays hidden until show() calls adView.show().
        adView.setAutoShowOnLoad(false);

        adView.load(zoneId, new HyBidAdView.Listener() {
            @Override
            public void onAdLoaded() {
                Integer points = adView.getBidPoints();
                log(" onAdLoaded point " + points);

                // Points are divided by 1000 and then multiplied by 100. For example, 250 points
                // give 0.25 and then bidPrice 25.0. Zero or negative points leave the price at 0.
                if (points > 0) {
                    double price = points / 1000.0;
                    log("hybid auction success price " + price);
                    bidPrice = price * 100;
                }

                // Both the success and the failure callback count down once, so whoever waits on
                // the latch is released after either outcome. Impression and click callbacks never
                // touch the latch.
                latch.countDown();
            }

            @Override
            public void onAdLoadFailed(Throwable throwable) {
                log(" onAdLoadFailed " + throwable.getMessage());
                latch.countDown();
            }

            @Override
            public void onAdImpression() {
                log(" onAdShow ");
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onAdClick() {
                log(" onAdClicked ");
                if (listener != null) {
                    listener.onAdClick();
                }
            }
        });
    }

    @Override
    public void show() {
        log(" showAdView ");
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Nothing is added until showInContainer has supplied a container and bid() has
                // created the view.
                if (adContainer != null && adView != null) {
                    adContainer.removeAllViews();
                    adView.show();
                    // The view fills the container's width at a fixed 50 dp height and is centred
                    // in the parent.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(UserAppHelper.curApp(), 50.0f));
                    params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    adContainer.addView(adView, params);
                }
            }
        });
    }

    @Override
    public double getPrice() {
        return bidPrice;
    }

    @Override
    public void showInContainer(ViewGroup adContainer) {
        // This only stores the container; show() adds the view to it later.
        this.adContainer = adContainer;
    }

    @Override
    public void destroy() {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adView != null) {
                    if (adContainer != null) {
                        adContainer.removeView(adView);
                    }
                    adView.destroy();
                }
            }
        });
    }
}
