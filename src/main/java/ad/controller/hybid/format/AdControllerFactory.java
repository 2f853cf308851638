package ad.controller.hybid.format;

import ads.bidding.base.AdBidderBase;
import ads.core.config.BidConfig;

import android.content.Context;

/**
 * Factory for creating the Ad Controller that matches the App Ad Format
 */
public abstract class AdControllerFactory {

    /**
     * Returns default implementation of Ad Controller Factory
     */
    public static AdControllerFactory getDefault() {
        // Default factory mapping format type codes to adapters.
        return new AdControllerFactory() {

            @Override
            public AdBidderBase createController(int type, BidConfig config, Context context) {
                // 1 gives interstitial and 4 gives rewarded; 0 and 3 both give the same banner
                // adapter.
                switch (type) {
                    case 1:
                        return new HybidInterstitialAdapter(context, config);
                    case 4:
                        return new HybidRewardedAdapter(context, config);
                    case 0:
                        return new HyBidBannerAdapter(context, config);
                    case 3:
                        return new HyBidBannerAdapter(context, config);
                }
                // Any other type code throws, so callers must pass one of the four listed.
                throw new IllegalStateException("Ad Format not matched by Facebook controller");
            }
        };
    }

    /**
     * Creates Ad Controller on the basis of the ad format type and bid config
     */
    public abstract AdBidderBase createController(int type, BidConfig config, Context context);
}
