/*
 * Wraps one InMobi banner as a bidder in an auction. bid() builds the banner on the UI thread and
 * centers it in a 320x50 dp wrapper, then registers a listener and starts a preload as a
 * background task. The fetch result stores the price and releases the caller's latch. loadAd()
 * then loads the preloaded ad and forwards SDK events to the AdEventListener. showInContainer()
 * only records the target, and show() moves the wrapper into it, so the expected order is
 * setAdListener and bid, then loadAd, then showInContainer and show, and destroy last.
 */
package ad.controller.bidding;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.common.common.utils.CommonUtil;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.listeners.BannerAdEventListener;
import com.jh.utils.AsyncTaskManager;
import com.jh.utils.LogUtil;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

import ads.bidding.base.AdBidderBase;
import ads.bidding.base.AdEventListener;
import ads.core.config.BidConfig;

/**
 * * inmobi banner controller
 */
public class InMobiBannerAdapter extends AdBidderBase {
    /**
     * This must be an Activity, because bid, show and destroy cast it to run their work on the UI
     * thread.
     */
    private Context context;
    private BidConfig config;
    /**
     * Can be null. Every forwarded event checks it first, so events that come before setAdListener
     * are dropped.
     */
    private AdEventListener listener;

    /**
     * Reset to 0 on each bid and set only when a fetch succeeds, so a failed fetch reports 0.
     */
    private double bidPrice;
    /**
     * Set only by showInContainer. While it is null, show leaves the screen unchanged and destroy
     * skips removing the view.
     */
    private ViewGroup container;

    public InMobiBannerAdapter(Context context, BidConfig bidConfig) {
        this.context = context;
        config = bidConfig;
    }

    private void log(String msg) {
        String tag = config.platformId + "------Inmobi Banner ";
        LogUtil.LogDByDebug(tag + "-" + msg);
    }

    @Override
    public void loadAd(com.facebook.biddingkit.gen.Bid bid) {
        log(" loadAd ");
        if (listener != null) {
            listener.onAdRequest();
        }
        if (bannerView != null) {
            bannerView.getPreloadManager().load();
        }
    }

    @Override
    public void setAdListener(AdEventListener listener) {
        this.listener = listener;
    }

    /**
     * Created inside bid's UI-thread runnable and null until that runnable runs.
     */
    InMobiBanner bannerView;

    /**
     * The centered wrapper that show attaches to the container and destroy removes from it.
     */
    RelativeLayout adLayout;

    @Override
    public void bid(final CountDownLatch latch) {
        // adIdVals is comma-separated and the second entry is the banner placement id, for example
        // "111,222" gives 222. With fewer than two entries, or a non-numeric second entry, this
        // throws before the latch is ever counted down.
        String[] split = config.adIdVals.split(",");
        final Long bannerId = Long.parseLong(split[1]);
        bidPrice = 0;
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adLayout = null;
                bannerView = new InMobiBanner(context, bannerId);
                // With auto refresh off, the banner keeps the single ad that this bid fetched and
                // priced.
                bannerView.setEnableAutoRefresh(false);
                bannerView.setAnimationType(InMobiBanner.AnimationType.ANIMATION_OFF);

                adLayout = new RelativeLayout(context);
                // 320x50 dp is converted to pixels for the current screen density.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                        (CommonUtil.dip2px(context, 320), CommonUtil.dip2px(context, 50));
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                adLayout.addView(bannerView, layoutParams);

                bannerView.setListener(new BannerAdEventListener() {
                    public void onAdLoadSucceeded(@NonNull InMobiBanner inMobiBanner, @NonNull AdMetaInfo adMetaInfo) {
                        log(" onAdLoadSucceeded ");
                        if (listener != null) {
                            listener.onAdLoaded();
                        }
                    }

                    public void onAdLoadFailed(@NonNull InMobiBanner inMobiBanner, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                        log(" onAdLoadFailed ");
                        if (listener != null) {
                            listener.onAdLoadFailed();
                        }
                    }

                    public void onAdImpression(@NonNull InMobiBanner inMobiBanner) {
                        log(" onAdImpression ");
                        if (listener != null) {
                            listener.onAdShow();
                        }
                    }

                    public void onAdClicked(@NonNull InMobiBanner inMobiBanner, Map<Object, Object> map) {
                        log(" onAdClicked ");
                        if (listener != null) {
                            listener.onAdClick();
                        }
                    }

                    public void onAdDismissed(InMobiBanner inMobiBanner) {
                        log(" onAdDismissed ");
                    }

                    public void onAdFetchSuccessful(@NonNull InMobiBanner inMobiBanner, @NonNull AdMetaInfo adMetaInfo) {

                        log(" onAdFetchSuccessful ");

                        // This price is reported to getPrice only after it is scaled below.
                        double auctionPrice = adMetaInfo.getBid();
                        log("inmobi auction success price " + auctionPrice);

                        // the win price of inmobi bidding
                        bidPrice = auctionPrice * 100;
                        // Only one of the two fetch callbacks runs for a preload, so each bid
                        // counts the latch down once and the waiting caller can go on.
                        latch.countDown();
                    }

                    public void onAdFetchFailed(@NonNull InMobiBanner inMobiBanner, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                        log(" onAdFetchFailed inMobiAdRequestStatus " + inMobiAdRequestStatus.getMessage());
                        // Failure still counts down, so the caller is not left waiting, and the
                        // price stays at the 0 set at the start of bid.
                        latch.countDown();
                    }

                    public void onAdDisplayed(InMobiBanner inMobiBanner) {
                        log(" onAdDisplayed ");
                    }
                });

                // The preload runs as a background task, and its outcome comes back through
                // onAdFetchSuccessful or onAdFetchFailed.
                AsyncTaskManager.getInstance().startAsyncTask(new Runnable() {
                    @Override
                    public void run() {
                        log("banner preload ");
                        if (bannerView != null) {
                            bannerView.getPreloadManager().preload();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void show() {
        log(" showAdView ");
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (container != null) {
                    // The container is cleared before the wrapper is added. If bid has not built
                    // adLayout yet, the container is left empty.
                    container.removeAllViews();
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(CommonUtil.dip2px(context, 320), CommonUtil.dip2px(context, 50));
                    // The wrapper is centered in the container.
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
                    if (adLayout != null) {
                        container.addView(adLayout, layoutParams);
                    }
                }
            }
        });
    }

    @Override
    public double getPrice() {
        // The value is 100 times InMobi's bid, for example a bid of 0.85 returns 85.0.
        return bidPrice;
    }

    @Override
    public void showInContainer(ViewGroup adContainer) {
        // Nothing is drawn here. The wrapper is attached only when show runs.
        container = adContainer;
    }

    @Override
    public void destroy() {
        log(" finishAd ");
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Nothing is torn down unless bid has already built the wrapper on the UI thread.
                if (adLayout != null) {
                    if (container != null) {
                        container.removeView(adLayout);
                    }
                    if (bannerView != null) {
                        bannerView.destroy();
                    }
                }
            }
        });
    }
}
