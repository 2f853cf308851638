/*
 * Connects Tapjoy to the bidding framework. setConfig reads the app id and placement id from the
 * bid config, starts Tapjoy SDK init, and on its first call creates the ad controller for the
 * configured format. When init succeeds the Tapjoy user token becomes the bid token, and isCheck
 * turns true once app id, placement id and token are all present. createAuctionBidder builds the
 * auction bidder from these values plus the floor price and platform id.
 */
package tapjoy.bidding;

import ads.core.config.AdzConfig;
import ads.core.config.BidConfig;
import ads.bidding.adapter.BidAdapter;

import ads.bidding.kit.tapjoy.builder.TapjoyAuctionBidder;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.facebook.biddingkit.gen.TapjoyAdFormat;
import com.jh.adapters.InitManager;
import com.jh.adapters.TapjoyInitManager;
import com.tapjoy.Tapjoy;

import tapjoy.bidding.adapter.TapjoyControllerFactory;

public class TapjoyBidder extends BidAdapter {
	
	private TapjoyAdFormat adFormat;
	
	public TapjoyBidder(Context context) {
		bidType = 2;
		this.ctx = context;
	}
	
	private void setIDVals() {
		log(" setIDVals adIdVals : " + bidConfig.adIdVals);
		// adIdVals holds the app id then the placement id, comma separated; with fewer than two
		// parts both stay unset, and extra parts are ignored.
		String[] configList = bidConfig.adIdVals.split(",");
		if (configList.length < 2)
			return;
		mAppId = configList[0];
		mPlacementId = configList[1];
		checkReady();
	}

	private void initSdk(Context context) {
		TapjoyInitManager.getInstance().initSDK(context, mAppId, new InitManager.InitListener() {
			@Override
			public void onInitSucceed(Object arg0) {
				log(" onConnectSuccess ");
				mBidToken = Tapjoy.getUserToken();
				checkReady();
			}
			
			@Override
			public void onInitFail(Object arg0) {
				log(" onConnectFailure ");
			}
		});
	}

	private TapjoyAdFormat getAdFormat() {
		TapjoyAdFormat format = TapjoyAdFormat.REWARDED_VIDEO;
		// adzType 1 selects interstitial; every other value gives rewarded video.
		if (bidConfig.adzType == 1) {
			format = TapjoyAdFormat.INTERSTITIAL;
		}
		return format;
	}

	private void checkReady() {
		if (!TextUtils.isEmpty(mAppId) && !TextUtils.isEmpty(mPlacementId)
				&& !TextUtils.isEmpty(mBidToken)) {
			// Never reset to false here, so it stays true once set.
			isCheck = true;
		}
	}

	private void log(String msg) {
		if (bidConfig != null && adzConfig != null) {
			String tag = bidConfig.platformId + "------Tapjoy " + adzConfig.adzCode + " controller";
		}
	}

	@Override
	@Nullable
	public com.facebook.biddingkit.bidders.Bidder createAuctionBidder() {
		// adFormat is null until setConfig has run, so setConfig must come first.
		TapjoyAuctionBidder tapjoyAuctionBidder = new TapjoyAuctionBidder(mAppId, mPlacementId, adFormat, mBidToken);
		tapjoyAuctionBidder.setFloorPrice(bidConfig.floorPrice);
		tapjoyAuctionBidder.setPlatformId(bidConfig.platformId);
		return tapjoyAuctionBidder.build();
	}

	@Override
	public void setConfig(AdzConfig adzConfig, BidConfig bidConfig) {
		super.setConfig(adzConfig, bidConfig);
		this.bidConfig = bidConfig;
		setIDVals();
		// Runs after setIDVals so the app id is already parsed.
		initSdk(ctx.getApplicationContext());
		TapjoyAdFormat format = getAdFormat();
		// the ad controller is created only once, for the first format
		if (adFormat == null) {
			mCurrentAdController = TapjoyControllerFactory.create().createController(format, this.bidConfig, ctx);
			adFormat = format;
		}
	}
	
}
