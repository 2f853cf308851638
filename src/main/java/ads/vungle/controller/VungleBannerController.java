/*
 * Shows a Vungle banner for a bid. loadAd takes the second comma-separated id and any payload from
 * a MediaBidResult, then reports loaded or failed by whether Vungle can play a banner for them.
 * showInContainer stores the target ViewGroup, show builds the banner on the UI thread and adds it
 * there, and destroy removes and frees it. The expected order is loadAd, showInContainer, then
 * show, since show reads adId, payload and container set by the other two; viewed and click events
 * go to the AdEventListener.
 */
package ads.vungle.controller;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import ads.bidding.base.AdBidderBase;
import ads.bidding.base.AdEventListener;
import ads.bidders.media.MediaBidResult;
import ads.core.config.BidConfig;

import com.common.common.UserApp;
import com.common.common.utils.CommonUtil;
import com.facebook.biddingkit.gen.Bid;
import com.jh.utils.LogUtil;
import com.vungle.warren.AdConfig;
import com.vungle.warren.BannerAdConfig;
import com.vungle.warren.Banners;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.VungleBanner;
import com.vungle.warren.error.VungleException;

public class VungleBannerController extends AdBidderBase{
  private Context context;
  private BidConfig config;
  private VungleBanner banner;
  private String adId;
  private String payload;
  private AdEventListener listener;
  private ViewGroup container;

  public VungleBannerController(Context ctx, BidConfig config) {
    this.context = ctx;
    this.config = config;
  }
  private void logMessage(String msg) {
    LogUtil.LogDByDebug(config.platformId + "------Vungle Banner -" + msg);
  }
  @Override
  public void loadAd(Bid result) {
    logMessage(" loadAd ");
    if (this.listener != null) {
      this.listener.onAdRequest();
    }
    // adIdVals needs at least two comma-separated entries; with fewer, index 1 throws
    // ArrayIndexOutOfBoundsException.
    adId = config.adIdVals.split(",")[1];
    // Reset so a bid that is not a MediaBidResult does not reuse an earlier payload.
    payload = null;
    if (result instanceof MediaBidResult) {
      payload = ((MediaBidResult) result).getPayload();
    }
    if (Banners.canPlayAd(adId, payload, AdConfig.AdSize.BANNER)) {
      logMessage(" onAdLoad ");
      if (this.listener != null) {
        this.listener.onAdLoaded();
      }
    } else {
      logMessage(" onAdFail ");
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
  public void show() {
    logMessage(" showAdView ");
    ((Activity)context).runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // Without showInContainer having been called there is nowhere to show, so nothing happens.
        if (container == null) {
          return;
        }
        // Earlier views, including a previous banner, are cleared so only the new one is shown.
        container.removeAllViews();
        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, CommonUtil.dip2px(UserApp.curApp(), 56.0F));
        // The 56dp-high banner is centred in the container.
        adParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        BannerAdConfig defaultBannerAdConfig = new BannerAdConfig();
        defaultBannerAdConfig.setAdSize(AdConfig.AdSize.BANNER);
        // getBanner can return null, which the check below handles by adding nothing.
        banner =
            Banners.getBanner(adId, payload, defaultBannerAdConfig, new PlayAdCallback() {
              @Override
              public void creativeId(String creativeId) {

              }

              @Override
              public void onAdStart(String id) {
                logMessage("onAdStart");
              }

              @Override
              public void onAdEnd(String id) {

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

              }

              @Override
              public void onAdViewed(String id) {
                // The viewed event, not onAdStart, is what reports the show to the listener.
                logMessage("onAdViewed");
                if (listener != null) {
                  listener.onAdShow();
                }
              }

              @Override
              public void onError(String id, VungleException e) {
                // Errors are only logged; the listener is not told.
                logMessage("onError " + e.getLocalizedMessage());
              }
            });
        if (banner != null) {
          banner.setLayoutParams(adParams);
          container.addView(banner);
        }
      }
    });

  }

  @Override
  public void showInContainer(ViewGroup container) {
    this.container = container;
  }

  @Override
  public void destroy() {
    logMessage(" freeAd");
    ((Activity)context).runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (banner != null) {
          if (container != null) {
            container.removeView(banner);
          }
          banner.destroyAd();
        }
      }
    });
  }
}
