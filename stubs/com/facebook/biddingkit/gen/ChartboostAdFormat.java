/*
 * Stand-in for the bidding kit's Chartboost ad formats.
 */
package com.facebook.biddingkit.gen;

public enum ChartboostAdFormat {
    BANNER, INTERSTITIAL, REWARDED_VIDEO
}
