/*
 * Stand-in for the bidding kit's Vungle ad formats.
 */
package com.facebook.biddingkit.gen;

public enum VungleAdFormat {
    BANNER, INTERSTITIAL, SPLASH, REWARDED_VIDEO
}
