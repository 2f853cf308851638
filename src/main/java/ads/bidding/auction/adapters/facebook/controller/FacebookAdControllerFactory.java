/*
 * Maps a bidding-kit Facebook ad format to the matching Facebook ad class for a bid config.
 * getInstance builds a fresh stateless factory on every call, so nothing is shared between
 * callers.
 */
package ads.bidding.auction.adapters.facebook.controller;

import ads.bidding.base.AdBidderBase;
import ads.core.config.BidConfig;
import ads.facebook.bidding.view.InterstitialAdController;
import ads.facebook.bidding.view.NativeBannerAdController;
import ads.facebook.bidding.view.RewardedVideoAdController;

import android.content.Context;

import com.facebook.biddingkit.gen.FacebookAdBidFormat;

/**
 * Picks the Facebook ad class for a bid format; both banner formats are drawn as a native banner.
 */
public abstract class FacebookAdControllerFactory {

    public static FacebookAdControllerFactory getInstance() {
        return new FacebookAdControllerFactory() {
            @Override
            public AdBidderBase createController(FacebookAdBidFormat adFormat, BidConfig bidConfig, Context context) {
                switch (adFormat) {
                    case NATIVE_BANNER:
                    case BANNER_HEIGHT_50:
                        return new NativeBannerAdController(context, bidConfig);
                    case INTERSTITIAL:
                        return new InterstitialAdController(context, bidConfig);
                    case REWARDED_VIDEO:
                        return new RewardedVideoAdController(context, bidConfig);
                    default:
                        // Any other format throws instead of returning null, so callers never
                        // receive a null ad class.
                        throw new IllegalStateException("Ad Format not matched by Facebook controller");
                }
            }
        };
    }

    public abstract AdBidderBase createController(FacebookAdBidFormat adFormat, BidConfig bidConfig, Context context);
}
