/*
 * Chooses the IronSource bidding controller for an ad format: create returns an anonymous factory
 * that builds a new interstitial or rewarded controller on every call.
 */
package ironsource.bidding.adapter;

import android.content.Context;

import ads.bidding.base.AdBidderBase;

import com.facebook.biddingkit.gen.IronSourceAdFormat;

public abstract class IronSourceControllerFactory {
	
	public static IronSourceControllerFactory create() {
		return new IronSourceControllerFactory() {
			@Override
			public AdBidderBase createController(IronSourceAdFormat adFormat, Context context) {
				switch (adFormat) {
					case INTERSTITIAL:
						return new IronSourceInterstitialController();
					case REWARDED_VIDEO:
						return new IronSourceRewardedController();
					default:
						// Other formats throw, so callers may pass only these two.
						throw new IllegalStateException("Ad Format not matched by IronSource controller");
				}
			}
		};
	}
	
	public abstract AdBidderBase createController(IronSourceAdFormat adFormat, Context context);
	
}
