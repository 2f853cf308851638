/*
 * Vungle bid adapter that turns the config's ad ids into a readiness flag and an auction bidder.
 * setConfig parses appId and placementId, starts the SDK through VungleInitManager, picks the ad
 * format and builds the matching ad controller. isCheck becomes true only when both ids are
 * present and the init callback has set mBidToken. createAuctionBidder then hands the ids, format,
 * token, floor price and platform id to VungleBidderBuilder, so setConfig has to run before it.
 */
package ads.vungle.bidding;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.facebook.biddingkit.gen.VungleAdFormat;
import com.jh.adapters.InitManager;
import com.jh.adapters.VungleInitManager;
import com.jh.utils.LogUtil;

import ads.bidders.vungle.VungleBidderBuilder;
import ads.bidding.adapter.BidAdapter;
import ads.core.config.AdzConfig;
import ads.core.config.BidConfig;
import ads.vungle.controller.VungleControllerFactory;

/**
 * Vungle bid controller, server-side media bid. adIdVals is "appId,placementId"; ready (isCheck)
 * once both are in and the SDK has started.
 */
public class VungleBidder extends BidAdapter {
    private VungleAdFormat adFormat;

    public VungleBidder(Context context) {
        this.ctx = context;
        bidType = 1;
    }

    private void checkReady() {
        if (!TextUtils.isEmpty(mAppId) && !TextUtils.isEmpty(mPlacementId) && !TextUtils.isEmpty(mBidToken)) {
            isCheck = true;
        }
    }

    private void parseAdIds() {
        log(" setIDVals adIdVals : " + bidConfig.adIdVals);
        String[] split = bidConfig.adIdVals.split(",");
        // With fewer than two entries no id is assigned and isCheck stays false.
        if (split.length < 2) {
            return;
        }
        mAppId = split[0];
        mPlacementId = split[1];
        checkReady();
    }

    private void initSdk() {
        VungleInitManager.getInstance().initSDK(ctx, mAppId, new InitManager.InitListener() {
            @Override
            public void onInitSucceed(Object o) {
                log(" onInitSuccess");
                // The token only marks that init succeeded; onInitFail sets nothing, so readiness
                // is never re-checked after a failure.
                mBidToken = "success";
                checkReady();
            }

            @Override
            public void onInitFail(Object o) {
            }
        });
    }

    /** adzType 0 banner, 1 interstitial, 2 splash; every other type is rewarded video. */
    private VungleAdFormat resolveFormat() {
        switch (bidConfig.adzType) {
            case 0:
                return VungleAdFormat.BANNER;
            case 1:
                return VungleAdFormat.INTERSTITIAL;
            case 2:
                return VungleAdFormat.SPLASH;
            default:
                return VungleAdFormat.REWARDED_VIDEO;
        }
    }

    private void log(String msg) {
        if (bidConfig != null && adzConfig != null) {
            LogUtil.LogDByDebug(bidConfig.platformId + "------Vungle " + adzConfig.adzCode + " controller-" + msg);
        }
    }

    @Nullable
    @Override
    public com.facebook.biddingkit.bidders.Bidder createAuctionBidder() {
        VungleBidderBuilder builder = new VungleBidderBuilder(mAppId, mPlacementId, adFormat, mBidToken);
        builder.setFloorPrice(bidConfig.floorPrice);
        builder.setPlatformId(bidConfig.platformId);
        return builder.build();
    }

    @Override
    public void prepareAuction(PrepareCallback callback) {
        super.prepareAuction(callback);
        // Preparation needs no further work: after the superclass step it is marked successful and
        // reported at once.
        mPrepareState = STATE_PREPARE_SUCCESS;
        callback.onPrepareSuccess();
    }

    @Override
    public void setConfig(AdzConfig adzConfig, BidConfig bidConfig) {
        // Runs first because the helpers below read the inherited bidConfig field, not the
        // parameter.
        super.setConfig(adzConfig, bidConfig);
        parseAdIds();
        initSdk();
        // Resolved after init and before the controller is built, since both the factory and
        // createAuctionBidder use adFormat.
        adFormat = resolveFormat();
        mCurrentAdController = VungleControllerFactory.create().createController(adFormat, bidConfig, ctx);
    }
}
