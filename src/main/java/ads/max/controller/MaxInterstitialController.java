/*
 * Drives a MAX interstitial through the bidding cycle. bid creates and loads a new ad, releasing
 * the caller's latch on load success or failure, and on success stores revenue times 100000 and
 * maps the winning network to a platform id. getPrice returns that value, loadAd only reports
 * readiness of the ad from bid to the listener, and show plays it on the UI thread. Display, hide,
 * click and display-failure callbacks from the SDK are relayed to the AdEventListener.
 */
package ads.max.controller;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import ads.bidding.base.AdBidderBase;
import ads.bidding.base.AdEventListener;
import ads.core.config.BidConfig;
import ads.core.config.PlatformConfig;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.facebook.biddingkit.gen.Bid;
import com.jh.utils.LogUtil;

import java.util.concurrent.CountDownLatch;

public class MaxInterstitialController extends AdBidderBase {
  private Context context;
  private BidConfig config;
  private PlatformConfig platConfig;
  private AdEventListener listener;
  private MaxInterstitialAd interstitialAd;
  /**
   * Reset to 0 at the start of each bid, so a bid that fails to load prices at 0.
   */
  private double revenue;
  public MaxInterstitialController(Context ctx, BidConfig config, PlatformConfig platConfig) {
    this.context = ctx;
    this.config = config;
    this.platConfig = platConfig;
  }
  private void logMessage(String msg) {
    LogUtil.LogDByDebug(config.platformId + "------Max Inter -" + msg);
  }


  /**
   * Mutates the shared PlatformConfig; unknown network names keep the current platId.
   */
  private void setPlatIdByNetwork(String network) {
    switch (network) {
      case "APPLOVIN_EXCHANGE":
        this.platConfig.platId = 871;
        break;
      case "AppLovin":
        this.platConfig.platId = 859;
        break;
      default:
        break;
    }
  }
  @Override
  public void loadAd(Bid result) {
    logMessage(" loadAd ");
    if (this.listener != null) {
      this.listener.onAdRequest();
    }
    // Nothing is loaded here; success requires an ad already loaded by bid.
    if (this.interstitialAd != null && this.interstitialAd.isReady()) {
      if (this.listener != null) {
        this.listener.onAdLoaded();
      }
    } else {
      if (this.listener != null) {
        this.listener.onAdLoadFailed();
      }
    }
  }

  @Override
  public void setAdListener(AdEventListener l) {
    this.listener = l;
  }

  @Override
  public double getPrice() {
    return revenue;
  }

  @Override
  public void bid(final CountDownLatch latch) {
    this.revenue = 0;
    String adId = config.adIdVals.split(",")[0];

    // The previous ad is destroyed before replacement so its callbacks stop reaching the listener.
    if (this.interstitialAd != null) {
      this.interstitialAd.destroy();
      this.interstitialAd = null;
    }
    // The cast requires the context to be an Activity at bid time.
    this.interstitialAd = new MaxInterstitialAd(adId, (Activity)context);
    this.interstitialAd.setListener(new MaxAdListener() {
      @Override
      public void onAdLoaded(final MaxAd maxAd) {
        logMessage(" onAdLoaded ");
        if (maxAd == null) {
          // Releasing the latch on a null ad keeps the waiter from hanging; the price stays 0.
          latch.countDown();
          return;
        }
        final String precision =  maxAd.getRevenuePrecision();
        final double price =  maxAd.getRevenue();
        final String network =  maxAd.getNetworkName();
        logMessage("Max auction success price " + price + " network " + network + " getRevenuePrecision " + precision);
        // E.g. a revenue of 0.004 is stored as 400.0.
        revenue = price * 100000;
        setPlatIdByNetwork(network);
        // Released only after revenue and platId are written, so the waiting side reads settled
        // values.
        latch.countDown();
      }

      @Override
      public void onAdDisplayed(final MaxAd ad) {
        logMessage(" onAdShow ");
        if (listener != null) {
          listener.onAdShow();
        }
      }

      @Override
      public void onAdHidden(final MaxAd ad) {
        logMessage(" onAdHidden ");
        if (listener != null) {
          listener.onAdClosed();
        }
      }

      @Override
      public void onAdClicked(final MaxAd ad) {
        logMessage(" onAdClicked ");
        if (listener != null) {
          listener.onAdClick();
        }
      }

      @Override
      public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        logMessage(" onAdLoadFailed " + error.getMessage());
        // Clearing the ad keeps a later loadAd or show from using the failed instance.
        if (interstitialAd != null) {
          interstitialAd.destroy();
          interstitialAd = null;
        }
        latch.countDown();
      }

      @Override
      public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
        logMessage(" onAdDisplayFailed ");
        if (listener != null) {
          listener.onAdShowFailed(error.getMessage());
        }
      }
    });
    this.interstitialAd.loadAd();
  }

  @Override
  public void show() {
    logMessage(" showAdView ");
    ((Activity)context).runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // Checked on the UI thread because the ad can be destroyed between the post and the run.
        if (interstitialAd != null && interstitialAd.isReady()) {
          interstitialAd.showAd();
        }
      }
    });

  }

  /**
   * Interstitials ignore containers; show handles display.
   */
  @Override
  public void showInContainer(ViewGroup container) {

  }

  @Override
  public void destroy() {
    if (this.interstitialAd != null) {
      this.interstitialAd.destroy();
      this.interstitialAd = null;
    }
  }
}
