package ironsource.bidding;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.facebook.biddingkit.gen.IronSourceAdFormat;
import com.jh.adapters.InitManager;
import com.jh.adapters.IronSourceInitManager;
import com.jh.utils.LogUtil;

import ads.bidders.ironsource.IronSourceBidRequest;
import ads.bidding.adapter.BidAdapter;
import ads.core.config.AdzConfig;
import ads.core.config.BidConfig;
import ironsource.bidding.adapter.IronSourceControllerFactory;

/**
 * IronSource bid controller, server bid through the bidding kit. adIdVals is "appKey,placementId";
 * ready (isCheck) once both are in and the SDK has started.
 */
public class IronSourceBidder extends BidAdapter {
    private IronSourceAdFormat adFormat;

    public IronSourceBidder(Context context) {
        this.ctx = context;
        bidType = 2;
    }

    private void checkReady() {
        if (!TextUtils.isEmpty(mAppId) && !TextUtils.isEmpty(mPlacementId) && !TextUtils.isEmpty(mBidToken)) {
            isCheck = true;
        }
    }

    private void parseAdIds() {
        log(" setIDVals adIdVals : " + bidConfig.adIdVals);
        String[] split = bidConfig.adIdVals.split(",");
        if (split.length < 2) {
            return;
        }
        mAppId = split[0];
        mPlacementId = split[1];
        checkReady();
    }

    private void initSdk() {
        IronSourceInitManager.getInstance().initSDK(ctx, mAppId, new InitManager.InitListener() {
            @Override
            public void onInitSucceed(Object o) {
                log(" onInitSuccess");
                mBidToken = "success";
                checkReady();
            }

            @Override
            public void onInitFail(Object o) {
            }
        });
    }

    /** adzType 1 is interstitial; every other type is rewarded video. */
    private IronSourceAdFormat resolveFormat() {
        return bidConfig.adzType == 1 ? IronSourceAdFormat.INTERSTITIAL : IronSourceAdFormat.REWARDED_VIDEO;
    }

    private void log(String msg) {
        if (bidConfig != null && adzConfig != null) {
            LogUtil.LogDByDebug(bidConfig.platformId + "------IronSource " + adzConfig.adzCode + " controller-" + msg);
        }
    }

    @Nullable
    @Override
    public com.facebook.biddingkit.bidders.Bidder createAuctionBidder() {
        IronSourceBidRequest request = new IronSourceBidRequest(mAppId, mPlacementId, adFormat, mBidToken);
        request.setFloorPrice(bidConfig.floorPrice);
        request.setPlatformId(bidConfig.platformId);
        return request.build();
    }

    @Override
    public void setConfig(AdzConfig adzConfig, BidConfig bidConfig) {
        super.setConfig(adzConfig, bidConfig);
        parseAdIds();
        initSdk();
        adFormat = resolveFormat();
        mCurrentAdController = IronSourceControllerFactory.create().createController(adFormat, ctx);
    }
}
