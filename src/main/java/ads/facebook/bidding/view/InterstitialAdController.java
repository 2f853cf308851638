/*
 * Wraps one Facebook interstitial at a time for a bidding flow. loadAd discards any previous ad,
 * builds a new one from the winning bid's placement id and payload, and registers this object as
 * its SDK listener. The SDK callbacks are then forwarded to the AdEventListener, each guarded
 * against a missing listener. show runs on the UI thread and does nothing unless the current ad
 * has loaded. Dismissal releases the ad, so each show needs a fresh loadAd. The context must be an
 * Activity, because show casts it.
 */
package ads.facebook.bidding.view;

import ads.bidding.base.AdBidderBase;
import ads.bidding.base.AdEventListener;
import ads.core.config.BidConfig;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.biddingkit.gen.Bid;
import com.jh.utils.LogUtil;

public class InterstitialAdController extends AdBidderBase implements InterstitialAdListener {

    private Context context;
    private BidConfig config;
    @Nullable
    private InterstitialAd interstitialAd;
    private AdEventListener listener;
    public InterstitialAdController(Context context, BidConfig config) {
        this.context = context;
        this.config = config;
    }

    private void logEvent(String msg) {
        String tag = config.platformId + "------Facebook Inter ";
        LogUtil.LogDByDebug(tag + "-" + msg);
    }


    private void destroyAd() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd =null;
        }
    }


    @Override
    public void loadAd(Bid adMarkup) {
        logEvent(" loadAd ");
        // onAdRequest is reported before the old ad is destroyed and the new request starts.
        if (listener != null) {
            listener.onAdRequest();
        }
        destroyAd();

        // The placement id and the payload both come from the winning bid, tying this load to that
        // auction result.
        interstitialAd = new InterstitialAd(context, adMarkup.getPlacementId());
        InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd.buildLoadAdConfig()
                .withAdListener(this)
                .withBid(adMarkup.getPayload())

                .build();
        interstitialAd.loadAd(loadAdConfig);
    }

    @Override
    public void setAdListener(AdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        logEvent(" showAd ");
        // A context that is not an Activity throws ClassCastException here.
        Activity activity = (Activity) context;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The check runs inside the runnable, so a show called before loading finishes or
                // after dismissal is silently skipped.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                }
            }
        });
    }

    @Override
    public void showInContainer(ViewGroup container) {

    }

    /**
     * Releases the ad, as dismiss and the next loadAd do.
     */
    @Override
    public void destroy() {
        destroyAd();
    }

    // 点击广告回调
    @Override
    public void onAdClicked(Ad ad) {
        logEvent("Interstitial Clicked");
        if (listener != null) {
            listener.onAdClick();
        }

    }

    // 加载广告成功，广告可以展示了
    @Override
    public void onAdLoaded(Ad ad) {
        logEvent("Ad Loaded");
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        logEvent("Interstitial failed to load: " + adError.getErrorMessage());
        if (listener != null) {
            listener.onAdLoadFailed();
        }
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // The ad is released before onAdClosed, so the listener sees no loaded ad once closing is
        // reported.
        destroyAd();
        logEvent("Interstitial Dismissed");
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        logEvent("Interstitial Displayed");
        if (listener != null) {
            listener.onAdShow();
        }

    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // This is only logged; onAdShow is sent from onInterstitialDisplayed instead.
        logEvent("Interstitial impression logged!");

    }
}
