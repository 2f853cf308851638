/*
 * Adapts MAX bidding to the shared BidAdapter flow. setConfig stores both configs, takes the first
 * comma-separated id as mAppId, starts the AppLovin SDK with MAX as mediation provider, and builds
 * the controller for the ad type through MaxControllerFactory. The bidder counts as ready
 * (isCheck) once mAppId is set and either SDK init has succeeded or adzType is 2, so
 * updateBidState runs both after id parsing and from the init callback. createAuctionBidder later
 * wraps mAppId, adType, floor price and platform id in an AuctionBidderBuilder.
 */
package ads.max.adapter;

import ads.core.config.AdzConfig;
import ads.core.config.BidConfig;
import ads.bidding.adapter.BidAdapter;
import ad.bidding.auction.bidder.builder.AuctionBidderBuilder;
import ads.max.controller.MaxControllerFactory;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.applovin.sdk.AppLovinMediationProvider;
import com.applovin.sdk.AppLovinSdk;
import com.facebook.biddingkit.bidders.Bidder;
import com.jh.adapters.InitManager;
import com.jh.adapters.MaxInitManager;

public class MaxBidAdapter extends BidAdapter {
  private int adType;

  public MaxBidAdapter(Context ctx) {
    super();
    bidType = 0;
    this.ctx = ctx;
  }
  private void parseAdIds() {
    log(" setIDVals adIdVals : " + this.bidConfig.adIdVals);
    String[] ids = this.bidConfig.adIdVals.split(",");
    // The guard matters for input made only of commas: ",".split(",") yields an empty array, while
    // "" yields one empty element.
    if (ids.length < 1) {
      return;
    }
    mAppId = ids[0];
    updateBidState();
  }

  private void setPlatId() {
    adPlatConfig.platId = bidConfig.platformId;
  }
  
  private void initSdk() {
    AppLovinSdk.getInstance(ctx).setMediationProvider(AppLovinMediationProvider.MAX);
    MaxInitManager.getInstance().initSDK(ctx, "", new InitManager.InitListener() {
      @Override
      public void onInitFail(Object error) {

      }

      @Override
      public void onInitSucceed(Object adapter) {
        log(" onInitSucceed ");
        mBidToken = "success";
        updateBidState();
      }
    });
  }

  private void updateBidState() {
    // For adzType 2 the app id alone is enough; other types also need the token set by a
    // successful init.
    if (!TextUtils.isEmpty(mAppId) && (!TextUtils.isEmpty(mBidToken) || bidConfig.adzType == 2)) {
      isCheck = true;
    }
  }
  private void log(String msg) {
    if (this.bidConfig == null) {
      return;
    }

    if (this.adzConfig == null) {
      return;
    }
    // The tag is assembled, but nothing is written out
    String platTag = this.bidConfig.platformId + "";
    String controllerTag = this.adzConfig.adzCode + " controller";
    String tag = "Max " + controllerTag;
  }

  @Nullable
  @Override
  public Bidder createAuctionBidder() {
    // platformId is copied into adPlatConfig before the bidder is built from it.
    setPlatId();
    AuctionBidderBuilder maxBidder = new AuctionBidderBuilder(ctx, mAppId, adType, this);
    maxBidder.setFloorPrice(this.bidConfig.floorPrice);
    maxBidder.setPlatformId(this.bidConfig.platformId);
    return maxBidder.build();
  }

  @Override
  public void setConfig(AdzConfig adzConfig, BidConfig bidConfig) {
    super.setConfig(adzConfig, bidConfig);
    this.bidConfig = bidConfig;
    // Ids are parsed before init starts, so mAppId is already set if the init callback fires and
    // re-checks readiness.
    this.parseAdIds();
    this.initSdk();

    this.adType = this.bidConfig.adzType;
    // adType must be assigned first, since the factory picks the controller by it.
    this.mCurrentAdController = MaxControllerFactory.create().createController(this.adType, this.bidConfig, this.adPlatConfig, this.ctx);

  }
}
