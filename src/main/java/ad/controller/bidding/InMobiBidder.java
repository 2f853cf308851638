/*
 * Sets up the client-side InMobi bid for one ad zone. setConfig stores the configs, parses the
 * account and placement ids, starts the SDK with the account id and builds the format's ad class.
 * The bidder is ready only once both ids are parsed and the SDK has reported success, which may
 * arrive later on its init callback. createAuctionBidder then wraps this adapter in an
 * AuctionBidderBuilder with the placement id, floor price and platform id.
 */
package ad.controller.bidding;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.jh.adapters.InMobiInitManager;
import com.jh.adapters.InitManager;
import com.jh.utils.LogUtil;

import ad.bidding.auction.bidder.builder.AuctionBidderBuilder;
import ads.bidding.adapter.BidAdapter;
import ads.core.config.AdzConfig;
import ads.core.config.BidConfig;

/**
 * InMobi bid controller, client-side bid. adIdVals is "accountId,placementId"; ready (isCheck)
 * once both ids are in and the SDK has started.
 */
public class InMobiBidder extends BidAdapter {
    private int adzType;

    public InMobiBidder(Context context) {
        this.ctx = context;
        bidType = 0;
    }

    private void checkReady() {
        // mBidToken is set only by a successful SDK init, so isCheck stays false until init and
        // both ids are in; nothing here resets it.
        if (!TextUtils.isEmpty(mAppId) && !TextUtils.isEmpty(mPlacementId) && !TextUtils.isEmpty(mBidToken)) {
            isCheck = true;
        }
    }

    private void parseAdIds() {
        log(" setIDVals adIdVals : " + bidConfig.adIdVals);
        String[] split = bidConfig.adIdVals.split(",");
        // Without a comma the ids stay unset and the bidder never becomes ready.
        if (split.length < 2) {
            return;
        }
        mAppId = split[0];
        mPlacementId = split[1];
        checkReady();
    }

    private void initSdk() {
        InMobiInitManager.getInstance().initSDK(ctx, mAppId, new InitManager.InitListener() {
            @Override
            public void onInitSucceed(Object o) {
                log(" onInitSuccess");
                // A marker meaning the SDK started, not a value from InMobi.
                mBidToken = "success";
                checkReady();
            }

            @Override
            public void onInitFail(Object o) {
            }
        });
    }

    /** adzType 0 banner, 1 interstitial, 3 native, 4 rewarded, in the InMobi factory's codes. */
    private int resolveFormat() {
        switch (adzType) {
            case 0:
                return 0;
            case 1:
                return 2;
            case 3:
                return 3;
            case 4:
                return 1;
            default:
                return -1;
        }
    }

    private void log(String msg) {
        if (bidConfig != null && adzConfig != null) {
            LogUtil.LogDByDebug(bidConfig.platformId + "------InMobi " + adzConfig.adzCode + " controller-" + msg);
        }
    }

    @Nullable
    @Override
    public com.facebook.biddingkit.bidders.Bidder createAuctionBidder() {
        // Reads mPlacementId and bidConfig, so setConfig must have run first.
        AuctionBidderBuilder builder = new AuctionBidderBuilder(ctx, mPlacementId, adzType, this);
        builder.setFloorPrice(bidConfig.floorPrice);
        builder.setPlatformId(bidConfig.platformId);
        return builder.build();
    }

    @Override
    public void setConfig(AdzConfig adzConfig, BidConfig bidConfig) {
        super.setConfig(adzConfig, bidConfig);
        parseAdIds();
        initSdk();
        // adzType must be set before resolveFormat runs on the next line.
        adzType = bidConfig.adzType;
        mCurrentAdController = AdControllerFactory.getInstance().createController(resolveFormat(), bidConfig, ctx);
    }
}
