/*
 * Factory for MAX bidders: create returns a new anonymous instance whose createController builds a
 * fresh controller from the context, bid config and platform config on every call.
 */
package ads.max.controller;

import android.content.Context;

import ads.bidding.base.AdBidderBase;
import ads.core.config.BidConfig;
import ads.core.config.PlatformConfig;

/**
 * Picks the MAX bidder from adType: 1 interstitial, 2 app open. Any other value throws
 * IllegalStateException.
 */
public abstract class MaxControllerFactory {

  public static MaxControllerFactory create() {
    return new MaxControllerFactory() {
      @Override
      public AdBidderBase createController(int adType, BidConfig bidConfig, PlatformConfig platConfig, Context context) {
        // Both configs reach each controller; for example, adType 2 gives MaxAppOpenController and
        // 3 reaches default.
        switch (adType) {
          case 1:
            return new MaxInterstitialController(context, bidConfig, platConfig);
          case 2:
            return new MaxAppOpenController(context, bidConfig, platConfig);
          default:
            throw new IllegalStateException("Ad Format not matched by Max controller");
        }
      }
    };
  }

  public abstract AdBidderBase createController(int adType, BidConfig bidConfig, PlatformConfig platConfig, Context context);
}
