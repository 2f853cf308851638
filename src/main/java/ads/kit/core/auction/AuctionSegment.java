package ads.kit.core.auction;

/**
 * A group of bidders that can win the right to run an auction.
 */
public interface AuctionSegment {
}
