/*
 * Chartboost bid adapter. setConfig parses appId, appSignature and the placement name, starts the
 * SDK with the whole adIdVals string, builds the ad adapter for the resolved format and then
 * passes it the placement name. isCheck becomes true once all three ids are present and the init
 * callback has set mBidToken. createAuctionBidder builds an auction bidder around this adapter for
 * the stored placement and adzType, so setConfig has to run before it.
 */
package chartboost.ad;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.facebook.biddingkit.gen.ChartboostAdFormat;
import com.jh.adapters.ChartboostInitManager;
import com.jh.adapters.InitManager;
import com.jh.utils.LogUtil;

import ad.bidding.auction.bidder.builder.AuctionBidderBuilder;
import ads.bidding.adapter.BidAdapter;
import ads.bidding.base.AdBidderBase;
import ads.core.config.AdzConfig;
import ads.core.config.BidConfig;
import chartboost.ad.adapter.ChartboostAdFactory;
import chartboost.ad.adapter.ChartboostBanner;
import chartboost.ad.adapter.ChartboostInterstitial;
import chartboost.ad.adapter.ChartboostRewarded;

/**
 * Chartboost (850, 867) bid controller, client-side bid through Chartboost mediation. adIdVals is
 * "appId,appSignature,placementName"; ready (isCheck) once they are in and the SDK has started.
 */
public class ChartboostBidder extends BidAdapter {
    private int adzType;
    private String appSignature;

    public ChartboostBidder(Context context) {
        this.ctx = context;
        bidType = 0;
    }

    private void checkReady() {
        if (!TextUtils.isEmpty(mAppId) && !TextUtils.isEmpty(appSignature)
                && !TextUtils.isEmpty(mPlacementId) && !TextUtils.isEmpty(mBidToken)) {
            isCheck = true;
        }
    }

    private void parseAdIds() {
        log(" setIDVals adIdVals : " + bidConfig.adIdVals);
        String[] split = bidConfig.adIdVals.split(",");
        // With fewer than three entries none of the three ids is assigned and isCheck stays false.
        if (split.length < 3) {
            return;
        }
        mAppId = split[0];
        appSignature = split[1];
        mPlacementId = split[2];
        checkReady();
    }

    private void initSdk() {
        // Unlike the Vungle adapter, this passes the full comma-separated adIdVals to the init
        // manager, not only the appId.
        ChartboostInitManager.getInstance().initSDK(ctx, bidConfig.adIdVals, new InitManager.InitListener() {
            @Override
            public void onInitSucceed(Object o) {
                log(" onInitSuccess");
                // Only success sets the token and checks readiness again; onInitFail does nothing.
                mBidToken = "success";
                checkReady();
            }

            @Override
            public void onInitFail(Object o) {
            }
        });
    }

    /** adzType 0 banner, 1 interstitial; every other type is rewarded video. */
    private ChartboostAdFormat resolveFormat() {
        // Example: adzType 4 falls through to default and gives REWARDED_VIDEO.
        switch (adzType) {
            case 0:
                return ChartboostAdFormat.BANNER;
            case 1:
                return ChartboostAdFormat.INTERSTITIAL;
            default:
                return ChartboostAdFormat.REWARDED_VIDEO;
        }
    }

    /**
     * Each of the three adapter types gets the placement name; any other type, or null, is left as
     * it is.
     */
    private void setPlacementName(AdBidderBase ad) {
        if (ad instanceof ChartboostBanner) {
            ((ChartboostBanner) ad).setPlacementName(mPlacementId);
        } else if (ad instanceof ChartboostInterstitial) {
            ((ChartboostInterstitial) ad).setPlacementName(mPlacementId);
        } else if (ad instanceof ChartboostRewarded) {
            ((ChartboostRewarded) ad).setPlacementName(mPlacementId);
        }
    }

    private void log(String msg) {
        if (bidConfig != null && adzConfig != null) {
            LogUtil.LogDByDebug(bidConfig.platformId + "------Chartboost " + adzConfig.adzCode + " controller-" + msg);
        }
    }

    @Nullable
    @Override
    public com.facebook.biddingkit.bidders.Bidder createAuctionBidder() {
        // A fill that named a partner changed the platform id; each auction starts from the config's.
        adPlatConfig.platId = bidConfig.platformId;
        // Passes this adapter to the builder, together with the placement name from adIdVals and
        // the adzType field.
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
        // Assigned before resolveFormat, which reads this field and not bidConfig.
        adzType = bidConfig.adzType;
        mCurrentAdController = ChartboostAdFactory.create().createAdapter(resolveFormat(), bidConfig, ctx, adPlatConfig);
        // Must follow parseAdIds so that mPlacementId holds the third entry of adIdVals.
        setPlacementName(mCurrentAdController);
    }
}
