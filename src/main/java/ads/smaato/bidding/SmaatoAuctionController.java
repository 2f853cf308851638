/*
 * Sets up a Smaato bidder for one ad slot. setConfig reads two bidding ids from the
 * comma-separated adIdVals, maps the slot's adzType to a Smaato ad format and creates the matching
 * ad controller. createAuctionBidder builds the bidder from those ids, the format, the platform id
 * and the floor price, so it depends on setConfig having run first. prepareAuction reports success
 * at once without any network step.
 */
package ads.smaato.bidding;

import ads.bidders.smaato.SmaatoBidderBuilder;
import ads.core.config.AdzConfig;
import ads.core.config.BidConfig;
import ads.bidding.adapter.BidAdapter;
import ads.facebook.factory.AdControllerFactory;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.facebook.biddingkit.bidders.Bidder;
import com.facebook.biddingkit.gen.SmaatoAdFormat;
import com.jh.utils.LogUtil;

/**
 * Smaato Auction Controller for App Bidding. This is responsible for binding all the
 * required components for initiating auction
 */
public class SmaatoAuctionController extends BidAdapter {

    private String primaryAdId; // 1st Bidding Id
    private String secondaryAdId; // 2nd Bidding Id
    private SmaatoAdFormat adFormat;

    public SmaatoAuctionController(Context context) {
        bidType = 1;
        this.ctx = context;
    }

    private void parseAdIds() {
        log(" setIDVals adIdVals : " + bidConfig.adIdVals);

        String[] adIds = bidConfig.adIdVals.split(",");
        // With fewer than two entries the method returns and leaves both ids and isCheck
        // unchanged. For example, "a,b" gives primary "a" and secondary "b".
        if (adIds.length < 2) {
            return;
        }

        primaryAdId = adIds[0];
        secondaryAdId = adIds[1];

        // isCheck becomes true only when both ids are non-empty. For example, ",b" splits into an
        // empty primary and "b", so isCheck is not set.
        if (!TextUtils.isEmpty(primaryAdId) && !TextUtils.isEmpty(secondaryAdId)) {
            isCheck = true;
        }
    }

    private void log(String log) {
        // Logging stays silent until setConfig has supplied both configs.
        if (bidConfig != null && adzConfig != null) {
            String tag = bidConfig.platformId + "------Smaato " + adzConfig.adzCode + " controller";
            LogUtil.LogDByDebug(tag + "-" + log);
        }
    }

    /**
     * Resolves the App Ad Format to the Smaato Ad Format.
     */
    private SmaatoAdFormat resolveAdFormat() {
        // adzType 0 maps to BANNER and 1 to INTERSTITIAL. Any other value falls through to the
        // REWARDED_VIDEO default.
        SmaatoAdFormat format = SmaatoAdFormat.REWARDED_VIDEO;
        switch (bidConfig.adzType) {
            case 0:
                format = SmaatoAdFormat.BANNER;
                break;
            case 1:
                format = SmaatoAdFormat.INTERSTITIAL;
                break;
        }
        return format;
    }

    @Nullable
    @Override
    public Bidder createAuctionBidder() {
        SmaatoBidderBuilder smaatoBidderBuilder = new SmaatoBidderBuilder(primaryAdId, secondaryAdId, adFormat);
        smaatoBidderBuilder.setPlatformId(bidConfig.platformId);
        smaatoBidderBuilder.setFloorPrice(bidConfig.floorPrice);// floor price
        return smaatoBidderBuilder.build();
    }

    @Override
    public void prepareAuction(PrepareCallback listener) {
        super.prepareAuction(listener);
        // The state is marked successful before the callback, so the listener sees a prepared
        // controller.
        mPrepareState = STATE_PREPARE_SUCCESS;
        listener.onPrepareSuccess();
    }

    @Override
    public void setConfig(AdzConfig adzConfig, BidConfig config) {
        super.setConfig(adzConfig, config);
        // The ids and adFormat have to be resolved before the controller is created here and
        // before createAuctionBidder reads them.
        bidConfig = config;
        parseAdIds();
        adFormat = resolveAdFormat();
        onInit();
        // Initiates Ad Controller on the basis of format type
        mCurrentAdController = AdControllerFactory.getInstance().createController(adFormat, bidConfig, ctx);
    }

    private void onInit() {
    }
}
