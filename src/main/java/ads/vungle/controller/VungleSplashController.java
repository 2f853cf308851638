/*
 * Reuses all interstitial loading and playback unchanged; only the log label differs, and
 * onRewarded stays a no-op.
 */
package ads.vungle.controller;

import android.content.Context;

import ads.core.config.BidConfig;

/**
 * Vungle app-open (splash) bidder: a full-screen placement played like the interstitial.
 */
public class VungleSplashController extends VungleInterstitialController {

  public VungleSplashController(Context ctx, BidConfig config) {
    super(ctx, config);
    logName = "Vungle Splash ";
  }
}
