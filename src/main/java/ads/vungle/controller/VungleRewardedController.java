/*
 * Rewarded variant that only relabels the logs and fills the onRewarded hook, so one SDK reward
 * event fires completed and then rewarded with an empty string.
 */
package ads.vungle.controller;

import android.content.Context;

import ads.core.config.BidConfig;

/**
 * Vungle rewarded-video bidder: plays like the interstitial and reports completion, then the
 * reward, when the SDK grants it.
 */
public class VungleRewardedController extends VungleInterstitialController {

  public VungleRewardedController(Context ctx, BidConfig config) {
    super(ctx, config);
    logName = "Vungle Video ";
  }

  @Override
  void onRewarded() {
    if (listener != null) {
      listener.onAdCompleted();
      listener.onAdRewarded("");
    }
  }
}
