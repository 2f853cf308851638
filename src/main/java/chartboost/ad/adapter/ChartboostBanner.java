/*
 * Adapts a mediation SDK banner to the bidding base class. bid() drops old state, starts a new
 * banner load and counts down the caller's latch once onAdCached has stored the error, price,
 * partner id and auction id. getPrice() and loadAd() read those fields, so they mean something
 * only after the latch is released. loadAd() loads nothing itself; it replays the stored outcome
 * to the listener and report manager. show() puts the banner into the container set by
 * showInContainer(), and destroy() releases it. Both cast the context to Activity and run on its
 * UI thread.
 */
package chartboost.ad.adapter;

import ads.core.config.BidConfig;
import ads.core.config.PlatformConfig;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chartboost.heliumsdk.ad.HeliumBannerAd;
import com.chartboost.heliumsdk.ad.HeliumBannerAdListener;
import com.chartboost.heliumsdk.domain.ChartboostMediationAdException;
import com.common.common.utils.TypeUtil;
import com.jh.utils.LogUtil;

import ads.bidding.base.AdBidderBase;
import ads.bidding.base.AdEventListener;
import app.ads.helium.HeliumReportManager;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class ChartboostBanner extends AdBidderBase {
    private Context context;
    private BidConfig platform;
    private AdEventListener listener;
    private PlatformConfig adConfig;
    /**
     * Set by showInContainer(); show() does nothing while it is null.
     */
    private ViewGroup container;


    private String placementName;
    private HeliumBannerAd bannerAd;
    /**
     * A shown banner that bid() kept on screen; released once it is replaced or on destroy().
     */
    private HeliumBannerAd keptBannerAd;

    /**
     * Price from the last onAdCached, times 100; bid() resets it to 0 until the next cache
     * callback.
     */
    private double ecpm;
    /**
     * Set in onAdImpressionRecorded only while a listener is attached, and cleared once bid() has
     * built a new banner. bid() reads it to decide whether the previous banner may stay.
     */
    private boolean adShown;

    /**
     * Found by the report manager from the partner id; while it is empty, every report-manager
     * call in this class is skipped.
     */
    private String auctionId = "";
    private String partnerId = "";


    /**
     * Error passed to the last onAdCached, null on success; loadAd() branches on it, and bid()
     * uses it to drop a failed banner.
     */
    private ChartboostMediationAdException lastError;
    public ChartboostBanner(Context context, BidConfig platform, PlatformConfig adConfig) {
        this.context = context;
        this.platform = platform;
        this.adConfig = adConfig;
    }

    private void log(String msg){
        String logme = platform.platformId+"------Chartboost Banner ";
        LogUtil.LogDByDebug(logme+"-"+msg);
    }

    // Map the winning mediation partner to its platform id
    private void applyPartnerPlatId(String partnerId){
        // An empty id, or one that matches neither the exact case nor the substring test, leaves
        // adConfig.platId as it was.
        if (!TextUtils.isEmpty(partnerId)){
            switch (partnerId){
                case "mintegral":
                    adConfig.platId = 661;
                    break;
                default:
                    if (partnerId.contains("google")){
                        adConfig.platId = 177;
                    }
                    break;
            }
        }
    }


    @Override
    public void loadAd(com.facebook.biddingkit.gen.Bid bid) {
        log(" loadAd");
        // Reads the partner id from the last onAdCached, so this must follow the release of
        // bid()'s latch; the bid argument is not read.
        applyPartnerPlatId(partnerId);
        if (listener!=null) {
            listener.onAdRequest();
            if (!TextUtils.isEmpty(auctionId)){
                HeliumReportManager.getInstance().reportRequest(auctionId);
            }
        }
        // The outcome comes only from lastError. Without a listener, a success sends no callback
        // or fill report, while a failure is still logged.
        if (lastError == null) {
            if (listener!=null) {
                log("loadAd success ");
                listener.onAdLoaded();
                if (!TextUtils.isEmpty(auctionId)){
                    HeliumReportManager.getInstance().reportFill(auctionId);
                }
            }
        }
        else {
            log(" loadAd failed"+" errorMsg: "+lastError.getMessage());
            if (listener!=null) {
                listener.onAdLoadFailed();
            }
        }
    }

    @Override
    public void setAdListener(AdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void bid(final CountDownLatch countDownLatch) {
        log( " preLoadAd  ");
        // Reset first, so a round whose cache callback has not run yet reports price 0 and no
        // auction id instead of the previous round's values.
        ecpm = 0.0;
        auctionId = "";
        this.partnerId = "";
        // Drop the old banner unless it was shown and loaded without error
        if(this.bannerAd != null && (adShown == false || lastError != null)) {
            this.bannerAd.clearAd();
            this.bannerAd.destroy();
            this.bannerAd = null;
        }
        // Reached with a banner only if it was shown and its last load had no error. It stays on
        // screen while the new one loads, and show() or destroy() releases it.
        if (this.bannerAd != null) {
            keptBannerAd = this.bannerAd;
        }
        bannerAd = new HeliumBannerAd(this.context, placementName, HeliumBannerAd.HeliumBannerSize.STANDARD, new HeliumBannerAdListener() {
            @Override
            public void onAdCached(@NonNull String placementName, @NonNull String heliumAdLoadId, @NonNull Map<String, String> partnerAdLoadIds, @Nullable ChartboostMediationAdException heliumAdError) {
                log(" onAdCached placementName: "+placementName+" heliumAdError: "+heliumAdError);
                lastError = heliumAdError;
                // A price of "1.25" gives ecpm 125.0.
                ecpm = TypeUtil.getDouble(partnerAdLoadIds.get("price"),0.0) * 100;
                log("onAdCached: ecpm "+ecpm);
                partnerId = TypeUtil.getString(partnerAdLoadIds.get("partner_id"),"");
                // The partner id and this adapter's fixed code select the auction id; an empty
                // result turns off reporting for the round.
                auctionId = HeliumReportManager.getInstance().findAdId(partnerId,0);
                // Counted down last, so the thread waiting on the latch sees this round's error,
                // price and ids.
                countDownLatch.countDown();
            }

            @Override
            public void onAdClicked(@NonNull String placementName) {
                log(" onAdClick placementName: "+placementName);
                if (listener != null){
                    listener.onAdClick();
                    if (!TextUtils.isEmpty(auctionId)){
                        HeliumReportManager.getInstance().reportShowOnce(auctionId);
                    }
                }
            }

            @Override
            public void onAdImpressionRecorded(@NonNull String placementName) {
                log(" onAdShown placementName: "+placementName);
                if (listener != null){
                    adShown = true;
                    listener.onAdShow();
                    if (!TextUtils.isEmpty(auctionId)){
                        HeliumReportManager.getInstance().reportRealTime(auctionId);
                    }
                }
            }
        });
        // Cleared after the new banner is built, so it starts as not shown.
        adShown = false;
        this.bannerAd.load();
    }

    public void setPlacementName(String placementName) {
        this.placementName = placementName;
    }

    @Override
    public void show() {
        log(" showAdView ");
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Nothing is shown until showInContainer() has supplied a container and bid() has
                // supplied a banner.
                if (container == null || bannerAd == null) {
                    return;
                }
                // The banner is detached from any earlier parent first, because Android rejects
                // adding a view that already has a parent.
                ViewGroup parent = (ViewGroup) bannerAd.getParent();
                if (parent != null) {
                    parent.removeView(bannerAd);
                }
                // Clears any earlier banner left in the container, including one that bid() kept,
                // which is then released.
                container.removeAllViews();
                releaseKeptBanner();
                RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                ll.addRule(RelativeLayout.CENTER_IN_PARENT);
                container.addView(bannerAd, ll);
            }
        });
    }



    @Override
    public void showInContainer(ViewGroup container) {
        this.container = container;
    }

    @Override
    public double getPrice() {
        return ecpm;
    }

    @Override
    public void destroy() {
        log(" finishAd");
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The current banner is removed from the container before it is destroyed; the
                // same then happens to any kept banner.
                if (bannerAd != null) {
                    if (container != null) {
                        container.removeView(bannerAd);
                    }
                    bannerAd.clearAd();
                    bannerAd.destroy();
                    bannerAd = null;
                }
                releaseKeptBanner();
            }
        });
    }

    private void releaseKeptBanner() {
        if (keptBannerAd != null) {
            if (container != null) {
                container.removeView(keptBannerAd);
            }
            keptBannerAd.clearAd();
            keptBannerAd.destroy();
            keptBannerAd = null;
        }
    }

}
