/*
 * Maps an ad type code to a new Pangle bidder: the caller gets a factory from getFactory, then
 * calls createController with the code, bid config and context, and receives a fresh bidder each
 * time.
 */
package app.ads.pangle.banner;

import android.content.Context;

import ads.bidding.base.AdBidderBase;
import ads.core.config.BidConfig;

/**
 * Picks the bidder from adType: 0 PangleBannerAd, 1 PangleInterstitialAd, 2 PangleAppOpenAd, 4
 * PangleRewardedAd. Any other value, 3 included, throws IllegalStateException.
 */
public abstract class PangleControllerFactory {

    public static PangleControllerFactory getFactory() {
        // A new factory with no state is returned on every call.
        return new PangleControllerFactory() {
            @Override
            public AdBidderBase createController(int adType, BidConfig bidConfig, Context context) {
                // Each case builds a new bidder with the context first and the bid config second;
                // nothing is cached between calls.
                switch (adType) {
                    case 0:

                        return new PangleBannerAd(context, bidConfig);
                    case 1:

                        return new PangleInterstitialAd(context, bidConfig);
                    case 2:

                        return new PangleAppOpenAd(context, bidConfig);
                    case 4:

                        return new PangleRewardedAd(context, bidConfig);
                    default:
                        throw new IllegalStateException("Ad Format not matched by Facebook controller");
                }
            }
        };
    }

    public abstract AdBidderBase createController(int adType, BidConfig bidConfig, Context context);
}
