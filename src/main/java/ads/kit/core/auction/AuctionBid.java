/*
 * Immutable bid: every field is final and set once by the constructor. getPayload always returns
 * null.
 */
package ads.kit.core.auction;

/**
 * A bid as the auction and the client-side bidders make it.
 */
public class AuctionBid implements com.facebook.biddingkit.gen.Bid {
    private final double price;
    private final int platId;
    private final String placementId;
    private final String bidderName;
    /**
     * Computed by the caller: true when the price is above the floor. Bids for failed bidders pass
     * false.
     */
    private final boolean higherFloor;

    /**
     * The auction builds zero-price bids with a null placement id for bidders that failed.
     */
    public AuctionBid(double price, int platId, String placementId, String bidderName, boolean higherFloor) {
        this.price = price;
        this.platId = platId;
        this.placementId = placementId;
        this.bidderName = bidderName;
        this.higherFloor = higherFloor;
    }

    @Override
    public double getPrice() {
        return price;
    }

    @Override
    public int getPlatId() {
        return platId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public String getBidderName() {
        return bidderName;
    }

    @Override
    public String getPayload() {
        return null;
    }

    @Override
    public boolean isHigherFloorPirce() {
        return higherFloor;
    }
}
