/*
 * Stand-in for the bidding kit's Bidder: what an auction asks of one bidder.
 */
package com.facebook.biddingkit.bidders;

public interface Bidder {
    String getBidderName();

    int getPlatformId();

    /**
     * Asks for one bid, waiting at most timeoutMs. A failure throws an exception whose message is
     * "timeout", "nobid", "invalidrequest" or "unknownerror".
     */
    com.facebook.biddingkit.gen.Bid requestBid(long timeoutMs) throws Exception;

    /** The auction's result for this bidder's last bid, for its win and loss notices. */
    void notifyResult(boolean isWinner, double winnerPrice);
}
