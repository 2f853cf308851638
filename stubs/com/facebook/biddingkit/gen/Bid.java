/*
 * Stand-in for the bidding kit's Bid: one bid as an auction hands it on (price as the ad classes'
 * getPrice(): the SDK price times 100), with its platform, placement and server payload.
 */
package com.facebook.biddingkit.gen;

public interface Bid {
    double getPrice();

    int getPlatId();

    String getPlacementId();

    String getBidderName();

    String getPayload();

    boolean isHigherFloorPirce();
}
