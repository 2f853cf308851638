/* Stand-in for the Mintegral SDK's MBBidRewardVideoHandler (see BidHandlerBase). */
package com.mbridge.msdk.out;

import android.content.Context;

public class MBBidRewardVideoHandler extends BidHandlerBase {
    private RewardVideoListener listener;

    /**
     * The context is dropped in this stub, while the Mintegral handler uses it to load and play
     * the video.
     */
    public MBBidRewardVideoHandler(Context context, String placementId, String unitId) {
        super(placementId, unitId);
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    @Override
    protected boolean hasListener() {
        return listener != null;
    }

    @Override
    protected void onLoaded() {
        listener.onLoadSuccess(ids);
        listener.onVideoLoadSuccess(ids);
    }

    @Override
    protected void onLoadFailed(String msg) {
        listener.onVideoLoadFail(ids, msg);
    }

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
