/*
 * Adapts a mediation SDK interstitial to the bidding base class. bid() destroys any earlier ad,
 * starts a new load and counts down the caller's latch once onAdCached has stored the error,
 * price, partner id and auction id. getPrice() and loadAd() read those fields, so they mean
 * something only after the latch is released. loadAd() loads nothing; it replays the stored
 * outcome to the listener and report manager. show() asks the SDK to present the ad on the
 * Activity's UI thread, and the SDK callbacks forward clicks, closes and show results.
 */
package chartboost.ad.adapter;

import ads.core.config.BidConfig;
import ads.core.config.PlatformConfig;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chartboost.heliumsdk.ad.HeliumFullscreenAdListener;
import com.chartboost.heliumsdk.ad.HeliumInterstitialAd;
import com.chartboost.heliumsdk.domain.ChartboostMediationAdException;
import com.common.common.utils.TypeUtil;
import com.jh.utils.LogUtil;

import ads.bidding.base.AdBidderBase;
import ads.bidding.base.AdEventListener;
import app.ads.helium.HeliumReportManager;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class ChartboostInterstitial extends AdBidderBase {

    /**
     * Last cached price times 100; bid() resets it to 0.
     */
    private double ecpm;

    private Context context;
    private BidConfig platform;
    private AdEventListener listener;
    private PlatformConfig adConfig;

    private String placementName;
    private HeliumInterstitialAd interstitialAd;
    /**
     * Found from the partner id in onAdCached; while it is empty, every report-manager call is
     * skipped.
     */
    private String auctionId = "";
    private String partnerId = "";


    /**
     * Error from the last onAdCached, null on success; it decides whether loadAd() reports loaded
     * or failed.
     */
    private ChartboostMediationAdException lastError;
    public ChartboostInterstitial(Context context, BidConfig platform, PlatformConfig adConfig) {
        this.context = context;
        this.platform = platform;
        this.adConfig = adConfig;
    }

    private void log(String msg){
        String logme = platform.platformId+"------Chartboost Inter ";
        LogUtil.LogDByDebug(logme+"-"+msg);
    }

    // Map the winning mediation partner to its platform id
    private void applyPartnerPlatId(String partnerId){
        // An empty id, or one that matches neither the exact case nor the substring test, leaves
        // adConfig.platId unchanged.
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
        log(" loadAd ");
        // Uses the partner id from the last onAdCached, so this must follow the release of bid()'s
        // latch; the bid argument is not read.
        applyPartnerPlatId(partnerId);

        if (listener!=null) {
            listener.onAdRequest();
            if (!TextUtils.isEmpty(auctionId)){
                HeliumReportManager.getInstance().reportRequest(auctionId);
            }
        }


        // No loading happens here: lastError alone picks the outcome. Without a listener, a
        // success produces no callback or fill report.
        if (lastError == null) {
            if (listener!=null) {
                log(" loadAd success ");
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
        log(" preLoadAd");
        // Reset first, so a round whose cache callback has not run yet reports price 0 and no
        // auction id.
        ecpm = 0.0;
        auctionId = "";
        this.partnerId = "";
        // The old ad is released here and in destroy().
        if ( this.interstitialAd != null ) {
            this.interstitialAd.clearLoaded();
            this.interstitialAd.destroy();
            this.interstitialAd = null;
        }
        this.interstitialAd = new HeliumInterstitialAd(this.context, placementName, new HeliumFullscreenAdListener() {
            @Override
            public void onAdCached(@NonNull String placementName, @NonNull String heliumAdLoadId, @NonNull Map<String, String> partnerAdLoadIds, @Nullable ChartboostMediationAdException heliumAdError) {
                log("onAdCache placementName: "+placementName+" heliumAdError: "+heliumAdError);
                lastError = heliumAdError;
                // A price of "0.8" gives ecpm 80.0.
                ecpm = TypeUtil.getDouble(partnerAdLoadIds.get("price"),0.0) * 100;
                log("didReceiveWinningBid ecpm: "+ecpm);
                partnerId = TypeUtil.getString(partnerAdLoadIds.get("partner_id"),"");
                // The report manager maps the partner id and this adapter's fixed code to an
                // auction id; an empty result turns off reporting.
                auctionId = HeliumReportManager.getInstance().findAdId(partnerId,1);
                // Counted down only after every field is set, so the waiting thread sees this
                // round's values.
                countDownLatch.countDown();
            }

            @Override
            public void onAdClicked(@NonNull String placementName) {
                log("onAdClick placementName: "+placementName);
                if (listener != null){
                    listener.onAdClick();
                    if (!TextUtils.isEmpty(auctionId)){
                        HeliumReportManager.getInstance().reportShowOnce(auctionId);
                    }
                }
            }

            @Override
            public void onAdClosed(@NonNull String placementName, @Nullable ChartboostMediationAdException heliumAdError) {
                log("onAdClose placementName: "+placementName+" heliumAdError: "+heliumAdError);
                if (listener != null){
                    listener.onAdClosed();
                }
            }

            // Impression and reward events are only logged; a successful show is reported from
            // onAdShown instead.
            @Override
            public void onAdImpressionRecorded(@NonNull String placementName) {
                log(" onImpressionRecorded");
            }

            @Override
            public void onAdRewarded(@NonNull String placementName) {
                log(" onAdRewarded ");
            }

            @Override
            public void onAdShown(@NonNull String placementName, @Nullable ChartboostMediationAdException heliumAdError) {
                // A show error goes to onAdShowFailed with its message; only a show without error
                // triggers onAdShow and the real-time report.
                if (heliumAdError != null) {
                    if (listener != null){
                        log(" onAdShow failed"+" errorMsg: "+heliumAdError.getMessage());
                        listener.onAdShowFailed(heliumAdError.getMessage());
                    }
                }
                else {
                    log(" onAdShow success ");
                    if (listener != null){
                        listener.onAdShow();
                        if (!TextUtils.isEmpty(auctionId)){
                            HeliumReportManager.getInstance().reportRealTime(auctionId);
                        }
                    }
                }
            }
        });
        this.interstitialAd.load();
    }

    @Override
    public void show() {
        log(" showAd ");
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Does nothing if bid() has not created an ad yet or destroy() has cleared it.
                if ( interstitialAd != null ) {
                    interstitialAd.show();
                }
            }
        });
    }

    /**
     * Fullscreen ads need no container, so the argument is ignored.
     */
    @Override
    public void showInContainer(ViewGroup container) {
    }

    @Override
    public double getPrice() {
        return ecpm;
    }

    @Override
    public void destroy() {
        // Releases the ad the same way bid() does; after this, show() does nothing until bid()
        // runs again.
        if ( this.interstitialAd != null ) {
            this.interstitialAd.clearLoaded();
            this.interstitialAd.destroy();
            this.interstitialAd = null;
        }
    }

    /**
     * Must be set before bid(), which passes it to the new ad.
     */
    public void setPlacementName(String placementName) {
        this.placementName = placementName;
    }

}
