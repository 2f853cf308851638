/*
 * Reuses the interstitial flow under the log label Video and only changes what the rewards
 * callback does.
 */
package ad.controller.bidding;

import android.content.Context;

import ads.bidding.base.AdEventListener;
import ads.core.config.BidConfig;

/**
 * * inmobi rewarded controller: an InMobi interstitial placement whose unlocked rewards are passed
 * on as completion and reward.
 */
public class InMobiRewardedAdapter extends InMobiInterstitialAdapter {

    public InMobiRewardedAdapter(Context context, BidConfig bidConfig) {
        super(context, bidConfig);
        logName = "Video ";
    }

    @Override
    protected void onRewarded() {
        AdEventListener listener = getListener();
        // Completion is reported before the reward, and the reward name is empty.
        if (listener != null) {
            listener.onAdCompleted();
            listener.onAdRewarded("");
        }
    }
}
