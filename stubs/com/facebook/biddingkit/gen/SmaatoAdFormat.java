/*
 * Stand-in for the bidding kit's Smaato ad formats.
 */
package com.facebook.biddingkit.gen;

public enum SmaatoAdFormat {
    BANNER, INTERSTITIAL, REWARDED_VIDEO
}
