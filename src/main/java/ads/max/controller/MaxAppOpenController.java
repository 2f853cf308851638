/*
 * Wraps a MAX app-open ad for the bidding flow. bid loads a fresh ad and counts down the caller's
 * latch when the load ends either way, storing scaled revenue and platform id on success; getPrice
 * then reports that revenue. loadAd fetches nothing: it only tells the listener whether the ad
 * from bid is ready. show displays it on the UI thread, and SDK display, hide, click and
 * display-failure callbacks are forwarded to the listener from setAdListener.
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
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.facebook.biddingkit.gen.Bid;
import com.jh.utils.LogUtil;

import java.util.concurrent.CountDownLatch;

public class MaxAppOpenController extends AdBidderBase {
  private MaxAppOpenAd appOpenAd;
  private Context context;
  private BidConfig config;
  private PlatformConfig platConfig;
  private AdEventListener listener;

  /**
   * Scaled revenue of the last bid; reset to 0 at each bid, so a failed or empty load reports 0.
   */
  private double revenue;
  public MaxAppOpenController(Context ctx, BidConfig config, PlatformConfig platConfig) {
    this.context = ctx;
    this.config = config;
    this.platConfig = platConfig;
  }
  /**
   * Writes into the PlatformConfig given to the constructor, so holders of that same object see
   * the change; other network names leave platId as it was.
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

  private void logMessage(String message) {
    LogUtil.LogDByDebug("DAU-Bidding-MaxSplashAdController-" + message);
  }
  @Override
  public void loadAd(Bid result) {
    logMessage(" loadAd ");
    if (this.listener != null) {
      this.listener.onAdRequest();
    }
    // Depends on bid having run first; without a loaded ad, failure is reported.
    if (isAdReady()) {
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

  public boolean isAdReady() {
    return this.appOpenAd != null && this.appOpenAd.isReady();
  }


  @Override
  public void bid(final CountDownLatch latch) {
    logMessage("preLoadAd");
    this.revenue = 0;
    String adId = config.adIdVals.split(",")[0];
    // Any earlier ad is destroyed so only one instance and one listener stay live.
    if (this.appOpenAd != null) {
      this.appOpenAd.destroy();
      this.appOpenAd = null;
    }
    this.appOpenAd = new MaxAppOpenAd(adId, context);
    this.appOpenAd.setListener(new MaxAdListener() {
      @Override
      public void onAdLoaded(final MaxAd maxAd) {
        logMessage(" onAdLoaded ");
        if (maxAd == null) {
          // The latch is still released on a null ad so the waiting thread is not blocked; revenue
          // stays 0.
          latch.countDown();
          return;
        }
        final String precision =  maxAd.getRevenuePrecision();
        final double price =  maxAd.getRevenue();
        final String network =  maxAd.getNetworkName();
        logMessage("Max auction success price " + price + " network " + network + " getRevenuePrecision " + precision);
        // Revenue is scaled by 100000, e.g. 0.0025 becomes 250.0.
        revenue = price * 100000;
        setPlatIdByNetwork(network);
        // Counted down last, after revenue and platId are set, so the waiter reads the final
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
        logMessage(" onAdLoadFailed error" + error.getMessage());
        // Dropping the failed ad makes isAdReady false for the following loadAd.
        if (appOpenAd != null) {
          appOpenAd.destroy();
          appOpenAd = null;
        }
        latch.countDown();
      }

      @Override
      public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
        logMessage("onAdDisplayFailed errCode: " + error.getCode() + " errMsg: " + error.getMessage());
        if (listener != null) {
          listener.onAdShowFailed(error.getMessage());
        }
      }
    });
    this.appOpenAd.loadAd();
  }

  @Override
  public void show() {
    logMessage(" showAd ");
    ((Activity)context).runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (isAdReady()) {
          appOpenAd.showAd();
        }
      }
    });
  }

  /**
   * No container is used; display goes through show.
   */
  @Override
  public void showInContainer(ViewGroup container) {

  }

  @Override
  public double getPrice() {
    return this.revenue;
  }

  @Override
  public void destroy() {
    logMessage("finishAd");
    // Nulling the field makes isAdReady false after destroy.
    if (this.appOpenAd != null) {
      this.appOpenAd.destroy();
      this.appOpenAd = null;
    }
  }
}
