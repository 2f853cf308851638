/*
 * Collects candidate segments in a list and records a winner only from among them.
 */
package app.ads.bidding.model;

import java.util.ArrayList;
import java.util.List;

import ads.kit.core.auction.AuctionSegment;

/**
 * The segments an auction may run with, and the one that won the right to run it.
 */
public class AuctionResult {
    private final List<AuctionSegment> candidates = new ArrayList<>();
    private AuctionSegment winner;

    public void addCandidate(AuctionSegment segment) {
        candidates.add(segment);
    }

    /** Only a candidate can win. */
    public void setWinner(AuctionSegment segment) {
        // contains uses equals, so for identity-compared segments such as AuctionGroup the added
        // instance itself must be passed; any other value leaves the winner unchanged, and
        // getWinner stays null until then.
        if (candidates.contains(segment)) {
            winner = segment;
        }
    }

    public AuctionSegment getWinner() {
        return winner;
    }
}
