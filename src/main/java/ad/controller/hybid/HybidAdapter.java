/*
 * Sets up a HyBid bidder from a bid config. setConfig reads the app id and placement id from
 * adIdVals, starts SDK init, records the ad format and creates a format controller for it. isCheck
 * turns true only once the app id, placement id and token are all non-empty. The check runs both
 * after parsing and after SDK init succeeds, so it is settled by whichever happens last.
 * createAuctionBidder builds an auction bidder from the placement id, format, floor price and
 * platform id that setConfig left in place.
 */
package ad.controller.hybid;

import ads.core.config.AdzConfig;
import ads.core.config.BidConfig;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.jh.adapters.InitManager;
import com.jh.adapters.HybidInitManager;

import ads.bidding.adapter.BidAdapter;
import ad.bidding.auction.bidder.builder.AuctionBidderBuilder;
import ad.controller.hybid.format.AdControllerFactory;

/**
 * * hybid bidding controller
 */
public class HybidAdapter extends BidAdapter {

    public HybidAdapter(Context context) {
        this.ctx = context;
        bidType = 0;
    }

    private int adzType;

    private void checkCredentials() {
        // the controller is usable once app id, placement id and init token are all present
        if (!TextUtils.isEmpty(mAppId)
                && !TextUtils.isEmpty(mPlacementId)
                && !TextUtils.isEmpty(mBidToken)) {
            isCheck = true;
        }
    }

    private void parseAdIds() {
        log(" setIDVals adIdVals : " + bidConfig.adIdVals);
        String[] split = bidConfig.adIdVals.split(",");
        // With fewer than two entries, the ids stay unset and isCheck is not changed. Extra
        // entries are ignored, for example "app,place,x" gives app id "app" and placement id
        // "place".
        if (split.length < 2) {
            return;
        }
        mAppId = split[0];
        mPlacementId = split[1];
        checkCredentials();
    }

    private void initSdk() {
        HybidInitManager.getInstance().initSDK(ctx, mAppId, new InitManager.InitListener() {
            @Override
            public void onInitSucceed(Object o) {
                log(" onInitSuccess");
                // A fixed non-empty marker that lets the credential check pass once init has
                // succeeded.
                mBidToken = "success";
                checkCredentials();
            }

            @Override
            public void onInitFail(Object o) {
            }
        });
    }


    private void log(String msg) {
        if (bidConfig != null && adzConfig != null) {
            String tag = bidConfig.platformId + "------Hybid " + adzConfig.adzCode + " controller";
        }
    }

    @Nullable
    @Override
    public com.facebook.biddingkit.bidders.Bidder createAuctionBidder() {
        // This reads mPlacementId and adzType, which setConfig fills in, so it depends on
        // setConfig having been called first.
        AuctionBidderBuilder auctioner = new AuctionBidderBuilder(ctx, mPlacementId, adzType, this);
        auctioner.setFloorPrice(bidConfig.floorPrice);
        auctioner.setPlatformId(bidConfig.platformId);
        return auctioner.build();
    }

    @Override
    public void setConfig(AdzConfig adzConfig, BidConfig bidConfig) {
        super.setConfig(adzConfig, bidConfig);
        this.bidConfig = bidConfig;
        parseAdIds();
        // This must come after parseAdIds, because init is passed the app id that parsing
        // extracts.
        initSdk();
        adzType = this.bidConfig.adzType;
        // adzType is assigned first because the factory chooses the controller by it.
        mCurrentAdController = AdControllerFactory.getDefault().createController(adzType
                , this.bidConfig, ctx);
    }
}
