/*
 * Maps an integer ad format code to a new InMobi adapter built from the given bid config and
 * context. Each call to getInstance returns a fresh anonymous factory, which keeps no state of its
 * own.
 */
package ad.controller.bidding;

import android.content.Context;

import ads.bidding.base.AdBidderBase;
import ads.core.config.BidConfig;

/**
 * * inmobi format controller factory
 */
public abstract class AdControllerFactory {

    public abstract AdBidderBase createController(int adFormat, BidConfig bidConfig, Context context);

    public static AdControllerFactory getInstance() {
        return new AdControllerFactory() {
            @Override
            public AdBidderBase createController(int adFormat, BidConfig bidConfig, Context context) {
                // Format codes are 0 banner, 1 rewarded, 2 interstitial and 3 native, and each
                // returns right away. Any other code falls out of the switch to the exception
                // below.
                switch (adFormat) {
                    case 0:
                        return new InMobiBannerAdapter(context, bidConfig);

                    case 1:
                        return new InMobiRewardedAdapter(context, bidConfig);

                    case 2:
                        return new InMobiInterstitialAdapter(context, bidConfig);

                    case 3:
                        return new InMobiNativeAdapter(context, bidConfig);
                }
                throw new IllegalStateException("Ad Format not matched by Facebook controller");
            }
        };
    }
}
