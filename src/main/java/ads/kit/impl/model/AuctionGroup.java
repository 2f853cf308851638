/*
 * Stateless AuctionSegment; AuctionResult.setWinner accepts only the same instance that was added.
 */
package ads.kit.impl.model;

import ads.kit.core.auction.AuctionSegment;

/** A segment told apart by identity; its name only labels it at the call. */
public class AuctionGroup implements AuctionSegment {
    public AuctionGroup(String name) {
    }
}
