/*
 * Maps a bid ad format to the controller that will load and show it. getInstance builds a new
 * anonymous factory on every call, with nothing cached. BANNER, INTERSTITIAL and REWARDED_VIDEO
 * each yield a new SmaatoBannerAdapter built from the given context and config.
 */
package ads.facebook.factory;

import ads.bidding.base.AdBidderBase;
import ads.core.config.BidConfig;

import android.content.Context;

import com.facebook.biddingkit.gen.SmaatoAdFormat;

public abstract class AdControllerFactory {

    public static AdControllerFactory getInstance() {
        return new AdControllerFactory() {
            @Override
            public AdBidderBase createController(SmaatoAdFormat adFormat, BidConfig bidConfig, Context context) {
                switch (adFormat) {
                    case BANNER:
                        return new SmaatoBannerAdapter(context, bidConfig);
                    case INTERSTITIAL:
                        return new SmaatoBannerAdapter(context, bidConfig);
                    case REWARDED_VIDEO:
                        return new SmaatoBannerAdapter(context, bidConfig);
                    default:
                        // Any other format fails immediately with an exception instead of
                        // returning null.
                        throw new IllegalStateException("Ad Format not matched by Facebook controller");
                }

            }
        };
    }

    /**
     * Callers get either a new controller for the format or an exception.
     */
    public abstract AdBidderBase createController(SmaatoAdFormat adFormat, BidConfig bidConfig, Context context);

}
