/*
 * Bridges the app's bid configuration to a Facebook bidding request. The constructor starts a
 * bid-token fetch and SDK initialization. setConfig then parses the placement and app ids, picks
 * an ad format and creates the ad controller once. The token callback, the init callback and the
 * id parsing each call updateReadyState, so isCheck turns true only once both ids and the token
 * are present, in whatever order they arrive. createAuctionBidder then packs those values, the
 * format, the platform id and the floor price into a bidder.
 */
package ads.facebook.bidding;

import ads.bidding.base.BidTokenCallback;
import ads.bidding.base.BidTokenTask;
import ads.bidding.auction.adapters.facebook.controller.FacebookAdControllerFactory;
import ads.bidding.kit.facebook.bidder.request.FacebookBidRequest;
import ads.core.config.AdzConfig;
import ads.core.config.BidConfig;
import ads.bidding.adapter.BidAdapter;
import ads.core.state.AppAdState;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.facebook.biddingkit.gen.FacebookAdBidFormat;
import com.jh.adapters.FacebookInitManager;
import com.jh.adapters.InitManager;

public class FacebookBidController extends BidAdapter {

    private FacebookAdBidFormat adFormat;
    /**
     * Only the Facebook token is kept; the other token passed to onTokens is ignored.
     */
    BidTokenCallback bidTokenListener = new BidTokenCallback() {
        @Override
        public void onTokens(String applovinToken, String facebookToken) {
            mBidToken = facebookToken;
            updateReadyState();
        }
    };

    public FacebookBidController(Context ctx) {
        bidType = 2;
        this.ctx = ctx;
        initAdSdk(ctx.getApplicationContext());
    }

    @Override
    public void setConfig(AdzConfig adzConfig, BidConfig bidConfig) {
        super.setConfig(adzConfig, bidConfig);

        this.bidConfig = bidConfig;
        // Ids are re-parsed on every call, but the controller is created only on the first call.
        // Once this.adFormat is set, later configs keep the first controller and format.
        parseAdIdValues();
        FacebookAdBidFormat adFormat = resolveAdFormat();
        if (this.adFormat == null) {
            mCurrentAdController = FacebookAdControllerFactory.getInstance().createController(adFormat, this.bidConfig, ctx);
            this.adFormat = adFormat;
        }
    }

    private void parseAdIdValues() {
        log(" setIDVals adIdVals : " + bidConfig.adIdVals);
        // At least two comma-separated parts are needed. The placement id is the whole first part
        // and the app id is its text before the first underscore, so "111_222,x" gives placement
        // "111_222" and app "111".
        String[] split = bidConfig.adIdVals.split(",");
        if (split.length < 2) return;
        mPlacementId = split[0];
        mAppId = split[0].split("_")[0];
        updateReadyState();

    }

    private void initAdSdk(Context context) {
        new BidTokenTask(ctx, bidTokenListener).execute(false, true);
        FacebookInitManager.getInstance().initSDK(context, "",
                new InitManager.InitListener() {

                    @Override
                    public void onInitSucceed(Object arg0) {
                        log("init success");
                        updateReadyState();
                    }

                    @Override
                    public void onInitFail(Object arg0) {
                    }
                });
    }


    private FacebookAdBidFormat resolveAdFormat() {
        FacebookAdBidFormat adFormat = FacebookAdBidFormat.REWARDED_VIDEO;
        // An adzType of 1 selects interstitial; any other adzType keeps the rewarded-video default
        // set above.
        switch (bidConfig.adzType) {
            case 0:
                // Integer division lets a two-digit suffix match too: 73701 / 100 is 737, so both
                // 737 and 73701 pick the 50-high banner. The same holds for 854 and the native
                // banner.
                if (bidConfig.platformId == 737 || bidConfig.platformId / 100 == 737) {
                    adFormat = FacebookAdBidFormat.BANNER_HEIGHT_50;
                } else if (bidConfig.platformId == 854 || bidConfig.platformId / 100 == 854) {
                    adFormat = FacebookAdBidFormat.NATIVE_BANNER;
                }
                break;
            case 1:
                adFormat = FacebookAdBidFormat.INTERSTITIAL;
                break;
        }
        return adFormat;
    }

    @Override
    @Nullable
    public com.facebook.biddingkit.bidders.Bidder createAuctionBidder() {
        // Banner bids stop once NativeBannerAdController has logged an impression, because that
        // clears fbBannerRota. Returning null tells the caller that no bidder exists.
        if (bidConfig.adzType == 0 && !AppAdState.getInstance().fbBannerRota) {
            log("Can't create bidder because facebook banner has shown");
            return null;
        }
        FacebookBidRequest bidRequest = new FacebookBidRequest(mAppId, mPlacementId, adFormat, mBidToken);
        bidRequest.setPlatformId(bidConfig.platformId);
        bidRequest.setFloorPrice(bidConfig.floorPrice);

        return bidRequest.build();
    }

    private void updateReadyState() {
        // isCheck is only ever set to true here and is never reset in this class.
        if (!TextUtils.isEmpty(mAppId) && !TextUtils.isEmpty(mPlacementId) && !TextUtils.isEmpty(mBidToken)) {
            isCheck = true;
        }

    }




    private void log(String s) {
        if (bidConfig == null || adzConfig == null) {
            return;
        }
        String tag = bidConfig.platformId + "------Facebook " + adzConfig.adzCode + " controller";
    }
}
