/*
 * Stand-in for the bidding kit's Tapjoy ad formats.
 */
package com.facebook.biddingkit.gen;

public enum TapjoyAdFormat {
    INTERSTITIAL, REWARDED_VIDEO
}
