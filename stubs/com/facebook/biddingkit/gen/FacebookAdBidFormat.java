/*
 * Stand-in for the bidding kit's Facebook ad formats.
 */
package com.facebook.biddingkit.gen;

public enum FacebookAdBidFormat {
    BANNER_HEIGHT_50, NATIVE_BANNER, INTERSTITIAL, REWARDED_VIDEO
}
