/*
 * Builds the bidding adapter for one ad format. create() returns an anonymous implementation whose
 * createAdapter() picks the banner, interstitial or rewarded adapter and passes the context and
 * both configs to its constructor.
 */
package chartboost.ad.adapter;

import ads.core.config.BidConfig;
import ads.core.config.PlatformConfig;

import android.content.Context;

import ads.bidding.base.AdBidderBase;

import com.facebook.biddingkit.gen.ChartboostAdFormat;

public abstract class ChartboostAdFactory {
    public static ChartboostAdFactory create(){
        return new ChartboostAdFactory() {
            @Override
            public AdBidderBase createAdapter(ChartboostAdFormat adFormat, BidConfig platform, Context context, PlatformConfig adConfig) {
                // Any other format throws IllegalStateException, and a null format makes the enum
                // switch throw NullPointerException.
                switch (adFormat) {
                    case BANNER:
                        return new ChartboostBanner(context,platform,adConfig);
                    case INTERSTITIAL:
                        return new ChartboostInterstitial(context,platform,adConfig);
                    case REWARDED_VIDEO:
                        return new ChartboostRewarded(context,platform,adConfig);
                    default:
                        throw new IllegalStateException("Ad Format not matched by Chartboost controller");
                }
            }
        };

    }

    public abstract AdBidderBase createAdapter(ChartboostAdFormat adFormat, BidConfig platform, Context context, PlatformConfig adConfig);
}
