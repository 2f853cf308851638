/*
 * Loads and plays one Vungle full-screen placement per bid and forwards SDK events to the
 * AdEventListener. loadAd stores the placement id and the bid's payload in fields that show
 * reuses, so loadAd must run first or show reports not ready. All play events go through one
 * playCallback, whose reward event calls the onRewarded hook that subclasses override.
 */
package ads.vungle.controller;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import ads.bidding.base.AdBidderBase;
import ads.bidding.base.AdEventListener;
import ads.bidders.media.MediaBidResult;
import ads.core.config.BidConfig;

import com.facebook.biddingkit.gen.Bid;
import com.jh.utils.LogUtil;
import com.vungle.warren.AdConfig;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

/**
 * Full-screen bidder for Vungle. loadAd() loads the placement with the winning bid's payload;
 * show() plays it on the activity.
 */
public class VungleInterstitialController extends AdBidderBase {
  private Context context;
  private BidConfig config;
  private String adId;
  private String payload;
  /**
   * Package-private for subclasses; every use checks it for null, so events that arrive before
   * setAdListener are dropped.
   */
  AdEventListener listener;
  /**
   * Read on each log call, so a subclass constructor that changes it relabels every later message.
   */
  String logName = "Vungle Inter ";

  public VungleInterstitialController(Context ctx, BidConfig config) {
    this.context = ctx;
    this.config = config;
  }

  void logMessage(String msg) {
    LogUtil.LogDByDebug(config.platformId + "------" + logName + "-" + msg);
  }

  @Override
  public void loadAd(Bid result) {
    logMessage(" loadAd ");
    if (this.listener != null) {
      this.listener.onAdRequest();
    }
    // The placement is the second comma-separated entry of adIdVals.
    adId = config.adIdVals.split(",")[1];
    // Cleared first so that a bid which is not a MediaBidResult never loads with a previous bid's
    // payload.
    payload = null;
    if (result instanceof MediaBidResult) {
      payload = ((MediaBidResult) result).getPayload();
    }
    Vungle.loadAd(adId, payload, new AdConfig(), new LoadAdCallback() {
      @Override
      public void onAdLoad(String id) {
        // A finished load counts as loaded only if the SDK can also play this id and payload pair.
        boolean ready = Vungle.canPlayAd(adId, payload);
        logMessage(" onAdLoad canPlayAd " + ready);
        if (listener != null) {
          if (ready) {
            listener.onAdLoaded();
          } else {
            listener.onAdLoadFailed();
          }
        }
      }

      @Override
      public void onError(String id, VungleException e) {
        logMessage(" onAdFail " + e.getLocalizedMessage());
        if (listener != null) {
          listener.onAdLoadFailed();
        }
      }
    });
  }

  @Override
  public void setAdListener(AdEventListener l) {
    this.listener = l;
  }

  @Override
  public void show() {
    logMessage(" showAd ");
    ((Activity) context).runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // adId stays null until loadAd runs, and playability is checked again at show time with
        // the stored payload.
        if (adId == null || !Vungle.canPlayAd(adId, payload)) {
          if (listener != null) {
            listener.onAdShowFailed("not ready");
          }
          return;
        }
        Vungle.playAd(adId, payload, new AdConfig(), playCallback);
      }
    });
  }

  /** Plain full-screen ads earn no reward. */
  void onRewarded() {
  }

  /**
   * Built during construction and shared by every play; it reads listener when each event arrives,
   * so a listener set later still hears play events.
   */
  private final PlayAdCallback playCallback = new PlayAdCallback() {
    @Override
    public void creativeId(String creativeId) {

    }

    @Override
    public void onAdStart(String id) {
      logMessage("onAdStart");
    }

    @Override
    public void onAdEnd(String id) {
      // Only the one-argument end event reports the close; the three-argument variant does
      // nothing.
      logMessage("onAdEnd");
      if (listener != null) {
        listener.onAdClosed();
      }
    }

    @Override
    public void onAdEnd(String id, boolean completed, boolean isCTAClicked) {

    }

    @Override
    public void onAdClick(String id) {
      logMessage("onAdClick");
      if (listener != null) {
        listener.onAdClick();
      }
    }

    @Override
    public void onAdLeftApplication(String id) {

    }

    @Override
    public void onAdRewarded(String id) {
      logMessage("onAdRewarded");
      // The hook is empty here, and the rewarded subclass overrides it.
      onRewarded();
    }

    @Override
    public void onAdViewed(String id) {
      logMessage("onAdViewed");
      if (listener != null) {
        listener.onAdShow();
      }
    }

    @Override
    public void onError(String id, VungleException e) {
      logMessage("onError " + e.getLocalizedMessage());
      if (listener != null) {
        listener.onAdShowFailed(e.getLocalizedMessage());
      }
    }
  };

  @Override
  public void showInContainer(ViewGroup container) {

  }

  @Override
  public void destroy() {

  }
}
