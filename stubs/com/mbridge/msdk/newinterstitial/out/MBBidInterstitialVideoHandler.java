/* Stand-in for the Mintegral SDK's MBBidInterstitialVideoHandler (see com.mbridge.msdk.out.BidHandlerBase). */
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;

import com.mbridge.msdk.out.BidHandlerBase;
import com.mbridge.msdk.out.RewardInfo;

public class MBBidInterstitialVideoHandler extends BidHandlerBase {
    private NewInterstitialListener listener;

    public MBBidInterstitialVideoHandler(Context context, String placementId, String unitId) {
        super(placementId, unitId);
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    protected boolean hasListener() {
        return listener != null;
    }

    @Override
    protected void onLoaded() {
        listener.onLoadCampaignSuccess(ids);
        listener.onResourceLoadSuccess(ids);
    }

    @Override
    protected void onLoadFailed(String msg) {
        listener.onResourceLoadFail(ids, msg);
    }

    /**
     * No video plays here: show, completion and close arrive together, while Mintegral reports
     * close only when the user dismisses the ad.
     */
    @Override
    protected void onShown() {
        listener.onAdShow(ids);
        listener.onVideoComplete(ids);
        listener.onAdClose(ids, new RewardInfo());
    }

    @Override
    protected void onShowFailed(String msg) {
        listener.onShowFail(ids, msg);
    }
}
