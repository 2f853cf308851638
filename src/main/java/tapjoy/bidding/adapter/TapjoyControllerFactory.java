/*
 * Picks the Tapjoy bidding controller for an ad format: create returns an anonymous factory that
 * builds a new interstitial or rewarded controller on each call, passing along the context and bid
 * config.
 */
package tapjoy.bidding.adapter;

import ads.core.config.BidConfig;

import android.content.Context;

import ads.bidding.base.AdBidderBase;

import com.facebook.biddingkit.gen.TapjoyAdFormat;

public abstract class TapjoyControllerFactory {
	
	public static TapjoyControllerFactory create() {
		return new TapjoyControllerFactory() {
			@Override
			public AdBidderBase createController(TapjoyAdFormat adFormat, BidConfig config, Context context) {
				switch (adFormat) {
					case INTERSTITIAL:
						return new TapjoyInterstitialController(context, config);
					case REWARDED_VIDEO:
						return new TapjoyRewardedController(context, config);
					default:
						// Any other format throws, so only these two are supported.
						throw new IllegalStateException("Ad Format not matched by Tapjoy controller");
				}
			}
		};
	}
	
	public abstract AdBidderBase createController(TapjoyAdFormat adFormat, BidConfig config, Context context);
	
}
