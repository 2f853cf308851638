/*
 * getFactory returns a new stateless anonymous instance on each call, and its createController
 * maps adzType to an Amazon full-screen bidder built from the context and bid config.
 */
package app.ads.mediation.adapter.amazon.format;

import android.content.Context;

import ads.bidding.base.AdBidderBase;
import ads.core.config.BidConfig;
import app.ads.amazon.fullscreen.AmazonInterstitialAd;
import app.ads.amazon.fullscreen.AmazonVideoAd;

/**
 * Picks the Amazon bidder from adzType: 1 interstitial, 4 rewarded video. Any other value throws
 * IllegalStateException.
 */
public abstract class AmazonControllerFactory {

    public static AmazonControllerFactory getFactory() {
        return new AmazonControllerFactory() {
            @Override
            public AdBidderBase createController(int adzType, BidConfig bidConfig, Context context) {
                // Example: adzType 4 gives AmazonVideoAd, while 0 or 2 reach default and throw, so
                // callers may pass only 1 or 4.
                switch (adzType) {
                    case 1:
                        return new AmazonInterstitialAd(context, bidConfig);
                    case 4:
                        return new AmazonVideoAd(context, bidConfig);
                    default:
                        throw new IllegalStateException("Ad Format not matched by Amazon controller");
                }
            }
        };
    }

    public abstract AdBidderBase createController(int adzType, BidConfig bidConfig, Context context);
}
