/*
 * Holds one bid platform's state for an ad zone and forwards calls to its current ad class.
 * Callers set the configs first, then the listener, then ask for the auction bidder. Load, show
 * and container calls go to the ad class and do nothing when there is none. Every ad-class event
 * passes through a private wrapper listener that drops late load results. The report methods log
 * and send statistics events tagged with the platform, the zone, the bid type and any winner data.
 */
package ads.bidding.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.common.common.utils.StatisticUtils;
import com.jh.utils.LogUtil;

import java.util.HashMap;

import ads.bidding.base.AdBidderBase;
import ads.bidding.base.AdEventListener;
import ads.core.config.AdzConfig;
import ads.core.config.BidConfig;
import ads.core.config.PlatformConfig;

/**
 * Base of every bid controller: one bid platform of an ad zone. The subclass parses its ids, starts
 * its SDK, sets isCheck when it can bid, builds its ad class and its auction bidder. Loading,
 * showing and the listener are handed on to the ad class.
 */
public abstract class BidAdapter {

    /**
     * Called by an adapter's prepareAuction once it can join the auction.
     */
    public interface PrepareCallback {
        void onPrepareSuccess();
    }

    /**
     * Values for mPrepareState, which prepareAuction moves.
     */
    public static final int STATE_PREPARE_NONE = 0;
    public static final int STATE_PREPARE_ING = 1;
    public static final int STATE_PREPARE_SUCCESS = 2;

    /** 0 client-side (C2S), 1 server-side (S2S), 2 bidding kit (BKS). */
    protected int bidType;
    protected Context ctx;
    protected AdzConfig adzConfig;
    protected BidConfig bidConfig;
    /** The platform reported for this adapter; an ad class may set it to the network that filled. */
    protected PlatformConfig adPlatConfig = new PlatformConfig();
    protected String mAppId;
    protected String mPlacementId;
    /**
     * Subclasses use it as a readiness marker; the InMobi bidder sets it once its SDK starts.
     */
    protected String mBidToken;
    /**
     * Set only by subclasses; false until they mark the adapter ready.
     */
    protected boolean isCheck;
    protected int mPrepareState = STATE_PREPARE_NONE;
    protected AdBidderBase mCurrentAdController;

    private AdEventListener mAdListener;
    private double mBidderPrice;
    private HashMap<String, String> mWinMap;
    private boolean isLoadBack;

    /**
     * Subclasses call this first: it stores the configs that the parsing and bidder code read, and
     * sets the reported platform to the configured one.
     */
    public void setConfig(AdzConfig adzConfig, BidConfig bidConfig) {
        this.adzConfig = adzConfig;
        this.bidConfig = bidConfig;
        adPlatConfig.platId = bidConfig.platformId;
    }

    @Nullable
    public abstract com.facebook.biddingkit.bidders.Bidder createAuctionBidder();

    /** S2S adapters override this and call back when their request can be made. */
    public void prepareAuction(PrepareCallback callback) {
        // Only marks the state as preparing; the callback is never called here.
        mPrepareState = STATE_PREPARE_ING;
    }

    public int getPrepareState() {
        return mPrepareState;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public int getBidType() {
        return bidType;
    }

    public int getAdPlatId() {
        return adPlatConfig.platId;
    }

    public AdBidderBase getAdController() {
        return mCurrentAdController;
    }

    public double getBidderPrice() {
        return mBidderPrice;
    }

    public void setBidderPrice(double price) {
        mBidderPrice = price;
    }

    public void setWinMap(HashMap<String, String> winMap) {
        mWinMap = winMap;
    }

    /**
     * The ad class gets the wrapper, not the given listener, so late load results can be filtered.
     * Call this after setConfig has built the ad class, or the ad class gets no listener.
     */
    public void setAdListener(AdEventListener listener) {
        mAdListener = listener;
        if (mCurrentAdController != null) {
            mCurrentAdController.setAdListener(adListener);
        }
    }

    public void loadAd(com.facebook.biddingkit.gen.Bid bid) {
        // A new load clears the late flag so its results pass through.
        isLoadBack = false;
        if (mCurrentAdController != null) {
            mCurrentAdController.loadAd(bid);
        }
    }

    /** The load has been answered already (timed out): its late result is dropped. */
    public void setLoadBack() {
        isLoadBack = true;
    }

    public void showAd() {
        if (mCurrentAdController != null) {
            mCurrentAdController.show();
        }
    }

    public void setRootView(ViewGroup rootView) {
        if (mCurrentAdController != null) {
            mCurrentAdController.showInContainer(rootView);
        }
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void reportBidPriceRequest() {
        report("bid_price_request", null);
    }

    public void reportBidPriceRequestSuccess() {
        report("bid_price_request_success", null);
    }

    public void reportBidPriceRequestFail(String error) {
        report("bid_price_request_fail", error);
    }

    public void reportBidPriceHeigh() {
        report("bid_price_high", null);
    }

    private void report(String event, String error) {
        // For example, an error timeout gives platId, adzCode, bidType and errorCode entries.
        // Winner data is merged last and overwrites any of these keys it repeats.
        HashMap<String, Object> map = new HashMap<>();
        map.put("platId", getAdPlatId());
        // A missing zone config is reported as an empty code.
        map.put("adzCode", adzConfig != null ? adzConfig.adzCode : "");
        map.put("bidType", bidType);
        if (error != null) {
            map.put("errorCode", error);
        }
        if (mWinMap != null) {
            map.putAll(mWinMap);
        }
        LogUtil.LogDByDebug("BidAdapter " + event + " " + map);
        StatisticUtils.onNewEvent(event, map);
    }

    /**
     * Load callbacks are dropped after setLoadBack until the next loadAd; every other event passes
     * straight to the caller's listener when one is set.
     */
    private final AdEventListener adListener = new AdEventListener() {
        public void onAdLoaded() {
            if (!isLoadBack && mAdListener != null) {
                mAdListener.onAdLoaded();
            }
        }

        public void onAdLoadFailed() {
            if (!isLoadBack && mAdListener != null) {
                mAdListener.onAdLoadFailed();
            }
        }

        public void onAdClick() {
            if (mAdListener != null) {
                mAdListener.onAdClick();
            }
        }

        public void onAdRequest() {
            if (mAdListener != null) {
                mAdListener.onAdRequest();
            }
        }

        public void onAdShow() {
            if (mAdListener != null) {
                mAdListener.onAdShow();
            }
        }

        public void onAdShowFailed(String code) {
            if (mAdListener != null) {
                mAdListener.onAdShowFailed(code);
            }
        }

        public void onAdClosed() {
            if (mAdListener != null) {
                mAdListener.onAdClosed();
            }
        }

        public void onAdCompleted() {
            if (mAdListener != null) {
                mAdListener.onAdCompleted();
            }
        }

        public void onAdBidPrice(int platId) {
            if (mAdListener != null) {
                mAdListener.onAdBidPrice(platId);
            }
        }

        public void onAdBidAuction() {
            if (mAdListener != null) {
                mAdListener.onAdBidAuction();
            }
        }

        public void onAdRewarded(String name) {
            if (mAdListener != null) {
                mAdListener.onAdRewarded(name);
            }
        }
    };
}
