/*
 * Maps a VungleAdFormat to its controller: interstitial, banner, splash and rewarded video each
 * get their own class, built from the same context and BidConfig. The factory is an anonymous
 * subclass made by create, and any other format throws IllegalStateException.
 */
package ads.vungle.controller;

import android.content.Context;

import ads.bidding.base.AdBidderBase;
import ads.core.config.BidConfig;

import com.facebook.biddingkit.gen.VungleAdFormat;

public abstract class VungleControllerFactory {
  /**
   * Creates an instance of the VungleControllerFactory
   *
   * @return the controller factory
   */
  public static VungleControllerFactory create() {
    return new VungleControllerFactory() {
      @Override
      public AdBidderBase createController(VungleAdFormat adFormat, BidConfig bidConfig, Context context) {
        switch (adFormat) {
          case INTERSTITIAL:
            return new VungleInterstitialController(context, bidConfig);
          case BANNER:
            return new VungleBannerController(context, bidConfig);
          case SPLASH:
            return new VungleSplashController(context, bidConfig);
          case REWARDED_VIDEO:
            return new VungleRewardedController(context, bidConfig);
          default:
            // Reached for any format without a controller, e.g. a format added to the enum later.
            throw new IllegalStateException("Ad Format not matched by Facebook controller");
        }
      }
    };
  }

  public abstract AdBidderBase createController(VungleAdFormat adFormat, BidConfig config, Context context);
}
