/*
 * Sets up the Amazon bidding adapter. setConfig stores the config, splits adIdVals into app id and
 * placement id, starts SDK initialization through AmazonInitManager, and creates the format
 * controller for the config's adzType. isCheck becomes true only after the app id, the placement
 * id and the bid token are all non-empty, and the token is filled in when initialization succeeds.
 * createAuctionBidder reads mPlacementId, adzType and bidConfig, so setConfig must run before it.
 */
package app.ads.amazon.bidder;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import ad.bidding.auction.bidder.builder.AuctionBidderBuilder;
import app.ads.mediation.adapter.amazon.format.AmazonControllerFactory;
import ads.core.config.AdzConfig;
import ads.core.config.BidConfig;
import ads.bidding.adapter.BidAdapter;
import com.jh.adapters.AmazonInitManager;
import com.jh.adapters.InitManager;

public class AmazonBidder extends BidAdapter {

    private int adzType;

    public AmazonBidder(Context context) {
        bidType = 0;
        ctx = context;
    }

    @Override
    public void setConfig(AdzConfig adzConfig, BidConfig bidConfig) {
        super.setConfig(adzConfig, bidConfig);
        this.bidConfig = bidConfig;
        // setIDVals runs before initSdk because initialization passes mAppId, which is filled in
        // only by setIDVals.
        setIDVals();
        initSdk(ctx);
        adzType = this.bidConfig.adzType;
        mCurrentAdController = AmazonControllerFactory.getFactory().createController(adzType, this.bidConfig, ctx.getApplicationContext());
    }

    /**
     * 初始化sdk
     */
    private void initSdk(Context context) {
        AmazonInitManager.getInstance().initSDK(ctx, mAppId, new InitManager.InitListener() {
            @Override
            public void onInitSucceed(Object o) {
                // A fixed non-empty marker; its only use here is to let checkReady pass.
                mBidToken = "success";
                //初始化完成
                checkReady();
            }

            // On failure mBidToken stays unset, so isCheck stays false.
            @Override
            public void onInitFail(Object o) {

            }
        });
    }


    /**
     * 检查必要参数，bidToken，appId，placementId是否已经全部获取
     */
    private void checkReady() {
        // Called from both setIDVals and the init callback, so whichever of the two finishes last
        // sets isCheck.
        if (TextUtils.isEmpty(mAppId) || TextUtils.isEmpty(mPlacementId) || TextUtils.isEmpty(mBidToken)) {
            return;
        }
        isCheck = true;
    }

    /**
     * 解析参数appId，placementId等
     */
    private void setIDVals() {
        log(" setIDVals adIdVals : " + bidConfig.adIdVals);
        String[] idVals = bidConfig.adIdVals.split(",");
        // For example, "app1,slot9" gives mAppId "app1" and mPlacementId "slot9", and further
        // parts are ignored. A value with no comma, such as "app1", leaves both ids unset.
        if (idVals.length < 2) {
            return;
        }
        mAppId = idVals[0];
        mPlacementId = idVals[1];
        checkReady();
    }

    // Only the tag is built; this controller writes no log output.
    private void log(String msg) {
        if (null == bidConfig || null == adzConfig) {
            return;
        }
        String tag = bidConfig.platformId + "------Amazon " + adzConfig.adzCode + " controller";
    }

    @Nullable
    @Override
    public com.facebook.biddingkit.bidders.Bidder createAuctionBidder() {
        AuctionBidderBuilder bidding = new AuctionBidderBuilder(ctx, mPlacementId,
                adzType, this);
        bidding.setFloorPrice(bidConfig.floorPrice);
        bidding.setPlatformId(bidConfig.platformId);

        return bidding.build();
    }

}
