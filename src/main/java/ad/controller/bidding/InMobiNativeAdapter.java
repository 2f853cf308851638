/*
 * Runs one InMobi native ad through bid, load and show. bid() creates a new InMobiNative on the UI
 * thread and preloads it, and the fetch callbacks record the price and release the waiting bidder.
 * loadAd() loads the ad, and the load-success callback renders it into a NativeAdView before
 * reporting it loaded. showInContainer stores the container and show() puts the rendered view into
 * it, so both must follow a successful render. destroy removes the view and frees the ad.
 */
package ad.controller.bidding;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.common.common.utils.CommonUtil;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.inmobi.ads.listeners.NativeAdEventListener;
import com.jh.utils.LogUtil;
import com.jh.view.NativeAdView;

import java.util.concurrent.CountDownLatch;

import ads.bidding.base.AdBidderBase;
import ads.bidding.base.AdEventListener;
import ads.core.config.BidConfig;

/**
 * * inmobi native controller: bid() preloads the ad to learn its price, loadAd() loads it and
 * renders it as a native banner row, show() places that row in the container.
 */
public class InMobiNativeAdapter extends AdBidderBase {
    /**
     * Must be an Activity, since every UI step is run through runOnUiThread.
     */
    private Context context;
    private BidConfig config;
    private AdEventListener listener;

    private double bidPrice;
    private InMobiNative nativeAd;
    /**
     * Set only when rendering succeeds; null means there is nothing to show.
     */
    private NativeAdView adView;
    /**
     * Set by showInContainer; show does nothing until it is set.
     */
    private ViewGroup container;

    public InMobiNativeAdapter(Context context, BidConfig bidConfig) {
        this.context = context;
        config = bidConfig;
    }

    private void log(String msg) {
        String tag = config.platformId + "------Inmobi Native ";
        LogUtil.LogDByDebug(tag + "-" + msg);
    }

    @Override
    public void loadAd(com.facebook.biddingkit.gen.Bid bid) {
        log(" loadAd ");
        if (listener != null) {
            listener.onAdRequest();
        }
        // Without an ad from bid, or after destroy, the load fails at once.
        if (nativeAd != null) {
            nativeAd.getPreloadManager().load();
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
        // Reset so a failed fetch leaves 0, which the bidder treats as no bid.
        bidPrice = 0;
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clears the previous ad's view so show cannot display it for this new bid.
                adView = null;
                nativeAd = new InMobiNative(context, placementId, new NativeAdEventListener() {
                    public void onAdFetchSuccessful(@NonNull InMobiNative ad, @NonNull AdMetaInfo adMetaInfo) {
                        // The bid is scaled by 100, so a bid of 1.25 gives 125.0.
                        bidPrice = adMetaInfo.getBid() * 100;
                        log("inmobi auction success price " + adMetaInfo.getBid());
                        // Released on success and on failure alike, so a fetch that was answered
                        // never waits out the timeout.
                        latch.countDown();
                    }

                    public void onAdFetchFailed(@NonNull InMobiNative ad, @NonNull InMobiAdRequestStatus status) {
                        log(" onAdFetchFailed " + status.getMessage());
                        latch.countDown();
                    }

                    public void onAdLoadSucceeded(@NonNull InMobiNative ad, @NonNull AdMetaInfo adMetaInfo) {
                        log(" onAdLoadSucceeded ");
                        // Loaded is reported from render, not here, so the listener hears of it
                        // only once a view exists.
                        render(ad);
                    }

                    public void onAdLoadFailed(@NonNull InMobiNative ad, @NonNull InMobiAdRequestStatus status) {
                        log(" onAdLoadFailed ");
                        if (listener != null) {
                            listener.onAdLoadFailed();
                        }
                    }

                    // The impression, not the load, is reported as the ad being shown.
                    public void onAdImpression(@NonNull InMobiNative ad) {
                        log(" onAdImpression ");
                        if (listener != null) {
                            listener.onAdShow();
                        }
                    }

                    public void onAdClicked(@NonNull InMobiNative ad) {
                        log(" onAdClicked ");
                        if (listener != null) {
                            listener.onAdClick();
                        }
                    }
                });
                nativeAd.getPreloadManager().preload();
            }
        });
    }

    private void render(InMobiNative ad) {
        // 50 dp in pixels, used for the media view width and for both media dimensions.
        int mediaSize = CommonUtil.dip2px(context, 50);
        FrameLayout layout = new FrameLayout(context);
        // The new layout is passed as the parent, and a view mediaSize wide is asked for.
        View media = ad.getPrimaryViewOfWidth(context, null, layout, mediaSize);
        new NativeAdView.Builder().setRenderType(1)
                .setNativeAdLayout(layout)
                .setMediaView(media)
                .setTitle(ad.getAdTitle())
                .setDesc(ad.getAdDescription())
                .setCtaText(ad.getAdCtaText())
                .setMediaLayoutType(1)
                .setMediaW(mediaSize)
                .setMediaH(mediaSize)
                .build(context)
                .render(new NativeAdView.RenderListener() {
                    @Override
                    public void onRenderSuccess(NativeAdView view) {
                        // Stored before onAdLoaded so that a show called from that callback finds
                        // the view.
                        adView = view;
                        if (listener != null) {
                            listener.onAdLoaded();
                        }
                    }

                    @Override
                    public void onRenderFail(String msg) {
                        // A render failure is reported as a load failure and leaves adView null.
                        log(" onRenderFail " + msg);
                        if (listener != null) {
                            listener.onAdLoadFailed();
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
                // Without a container or a rendered view this does nothing and reports no failure.
                if (container != null && adView != null) {
                    // Clears whatever the container held so only this ad is shown.
                    container.removeAllViews();
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    container.addView(adView, layoutParams);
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
        container = adContainer;
    }

    @Override
    public void destroy() {
        log(" finishAd ");
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread, so it may happen after destroy returns; the view is
                // removed only from the stored container.
                if (adView != null && container != null) {
                    container.removeView(adView);
                }
                adView = null;
                if (nativeAd != null) {
                    // Frees the InMobi ad; loadAd then fails until the next bid.
                    nativeAd.destroy();
                    nativeAd = null;
                }
            }
        });
    }
}
