/*
 * Turns a zone's ad type into the Mintegral bidder, built with that context and bid config. Each
 * getInstance call returns a new stateless factory.
 */
package ads.bidding.mintegral.ads;

import ads.bidding.base.AdBidderBase;
import ads.core.config.BidConfig;

import android.content.Context;

/**
 * Picks the Mintegral bidder from adzType: 1 interstitial, 4 rewarded video. Any other value
 * throws IllegalStateException.
 */
public abstract class MintegralAdControllerFactory {

    public static MintegralAdControllerFactory getInstance() {
        return new MintegralAdControllerFactory() {
            @Override
            public AdBidderBase createAdController(int adzType, BidConfig bidConfig, Context context) {
                switch (adzType) {
                    case 1:
                        return new MintegralInterstitialBidder(context, bidConfig);
                    case 4:
                        return new MintegralRewardBidder(context, bidConfig);
                    default:
                        // Values such as 0 or 3 reach here, so only ad types 1 and 4 can use
                        // Mintegral through this factory.
                        throw new IllegalStateException("Ad Format not matched by Mintegral controller");
                }
            }
        };
    }

    public abstract AdBidderBase createAdController(int adzType, BidConfig bidConfig, Context context);
}
