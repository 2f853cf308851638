/*
 * Configures Mintegral bidding for one ad slot. setConfig parses the comma-separated IDs, starts
 * the Mintegral SDK and creates the ad controller for the slot's type. The inherited isCheck flag
 * turns true only once the IDs are parsed and SDK init has succeeded, because init success fills
 * mBidToken as a marker. createAuctionBidder then builds an auction bidder from the parsed
 * placement ID, the slot type and the configured floor price and platform ID.
 */
package ads.bidding.mintegral;

import ad.bidding.auction.bidder.builder.AuctionBidderBuilder;
import ads.core.config.AdzConfig;
import ads.core.config.BidConfig;
import ads.bidding.adapter.BidAdapter;

import ads.bidding.mintegral.ads.MintegralAdControllerFactory;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.jh.adapters.MintegralInitManager;
import com.jh.adapters.InitManager;

public class MintegralBidder extends BidAdapter {
    private String appKey;
    private int adzType;

    public MintegralBidder(Context ctx) {
        this.bidType = 0;
        this.ctx = ctx;
    }

    /**
     * isCheck is only ever set to true here and is never cleared, and all four values must be
     * non-empty.
     */
    private void checkIdsComplete() {
        if (!TextUtils.isEmpty(mAppId)
                && !TextUtils.isEmpty(appKey)
                && !TextUtils.isEmpty(mPlacementId)
                && !TextUtils.isEmpty(mBidToken)
        ) {
            isCheck = true;
        }
    }

    private void parseAdIdVals() {
        log(" setIDVals adIdVals : " + bidConfig.adIdVals);
        String[] arr = bidConfig.adIdVals.split(",");
        // Fewer than three parts leaves the IDs unset and isCheck unchanged. For "a,b,c" the app
        // ID is a, the app key is b and the placement ID is c.
        if (arr.length < 3) {
            return;
        }
        mAppId = arr[0];
        appKey = arr[1];
        mPlacementId = arr[2];
        checkIdsComplete();
    }

    private void initSdk() {
        MintegralInitManager.getInstance().initSDK(ctx, bidConfig.adIdVals, new InitManager.InitListener() {
            @Override
            public void onInitSucceed(Object o) {
                log(" onInitSuccess ");
                // This is not a real token. Any non-empty value lets checkIdsComplete pass once
                // the IDs are parsed.
                mBidToken = "success";
                checkIdsComplete();
            }

            @Override
            public void onInitFail(Object o) {
            }
        });
    }

    private void log(String msg) {
        if (bidConfig != null && adzConfig != null) {
            String tag = bidConfig.platformId + "------Mintegral " + adzConfig.adzCode + " controller";
        }
    }

    @Nullable
    @Override
    public com.facebook.biddingkit.bidders.Bidder createAuctionBidder() {
        AuctionBidderBuilder builder = new AuctionBidderBuilder(ctx, mPlacementId, adzType, this);
        builder.setFloorPrice(bidConfig.floorPrice);
        builder.setPlatformId(bidConfig.platformId);
        return builder.build();
    }

    @Override
    public void setConfig(AdzConfig adzConfig, BidConfig configVo) {
        super.setConfig(adzConfig, configVo);
        bidConfig = configVo;
        // IDs are parsed before init starts, so an init success callback finds them already set.
        parseAdIdVals();
        initSdk();
        adzType = bidConfig.adzType;
        mCurrentAdController = MintegralAdControllerFactory.getInstance().createAdController(adzType, bidConfig, ctx);
    }

}
