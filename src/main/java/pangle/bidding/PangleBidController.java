/*
 * Configures Pangle bidding for one ad slot. setConfig parses the app and placement IDs from
 * adIdVals, starts SDK initialisation, and builds the ad controller for the slot's ad type.
 * isCheck is raised only once both IDs are present and initialisation has succeeded, whichever
 * finishes last. createAuctionBidder then wraps the placement ID, ad type and floor price in an
 * auction bidder.
 */
package pangle.bidding;

import ads.core.config.AdzConfig;
import ads.core.config.BidConfig;
import ads.bidding.adapter.BidAdapter;
import app.ads.pangle.banner.PangleControllerFactory;
import ad.bidding.auction.bidder.builder.AuctionBidderBuilder;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.jh.adapters.PangleInitManager;
import com.jh.adapters.InitManager;

public class PangleBidController extends BidAdapter {

    /**
     * Copied from bidConfig.adzType in setConfig; 0 until then.
     */
    private int adType;


    public PangleBidController(Context ctx) {
        this.bidType = 0;
        this.ctx = ctx;
    }

    private void parseAdIdVals() {
        log(" setIDVals adIdVals : " + bidConfig.adIdVals);

        // The first entry is the app ID and the second the placement ID, so "app1,unit9" gives
        // "app1" and "unit9". With fewer than two entries both stay unset, and isCheck is not
        // raised.
        String[] ids = bidConfig.adIdVals.split(",");
        if (ids.length < 2) {
            return;
        }

        mAppId = ids[0];
        mPlacementId = ids[1];

        checkCredentials();
    }

    private void initSdk() {
        PangleInitManager.getInstance().initSDK(ctx, mAppId, new InitManager.InitListener() {
            @Override
            public void onInitSucceed(Object o) {
                log(" initialize success");
                // The token only marks a successful initialisation; checking again here covers
                // initialisation finishing after the IDs were parsed.
                mBidToken = "success";
                checkCredentials();
            }

            @Override
            public void onInitFail(Object o) {
                log(" initialize fail");
            }
        });
    }

    private void checkCredentials() {
        // All three values must be non-empty; this method only ever sets isCheck and never clears
        // it.
        if (TextUtils.isEmpty(mAppId)
                || TextUtils.isEmpty(mPlacementId)
                || TextUtils.isEmpty(mBidToken)) {
            return;
        }

        isCheck = true;
    }

    private void log(String content) {
        if (bidConfig == null || adzConfig == null) {
            return;
        }

        String tag = bidConfig.platformId + "------" + "Pangle " + adzConfig.adzCode + " controller";
    }

    @Nullable
    @Override
    public com.facebook.biddingkit.bidders.Bidder createAuctionBidder() {
        // Relies on setConfig having run first, since it reads mPlacementId, adType and bidConfig.
        AuctionBidderBuilder bidder = new AuctionBidderBuilder(ctx, mPlacementId, adType, this);

        bidder.setFloorPrice(bidConfig.floorPrice);
        bidder.setPlatformId(bidConfig.platformId);
        return bidder.build();
    }


    @Override
    public void setConfig(AdzConfig mAdConfig, BidConfig mConfig) {
        super.setConfig(mAdConfig, mConfig);

        // Order matters here: bidConfig is stored before parsing reads it, and parsing must come
        // before initSdk, which passes mAppId.
        bidConfig = mConfig;

        parseAdIdVals();

        initSdk();

        adType = bidConfig.adzType;
        mCurrentAdController = PangleControllerFactory.getFactory()
                .createController(adType, bidConfig, ctx);
    }

}
