/*
 * Immutable value holder: the constructor stores a bid, its price and an error message, and the
 * getters return them unchanged.
 */
package ads.kit.core.waterfall;

/**
 * One line of a waterfall: a bid, its price, and the error of a bidder that failed
 * (null when it bid).
 */
public class WaterfallEntry {
    private final com.facebook.biddingkit.gen.Bid bid;
    /**
     * BidCollection compares this with >= when it inserts, so entries of equal price keep the
     * order they were added in.
     */
    private final double price;
    private final String errorMessage;

    public WaterfallEntry(com.facebook.biddingkit.gen.Bid bid, double price, String errorMessage) {
        this.bid = bid;
        this.price = price;
        this.errorMessage = errorMessage;
    }

    public com.facebook.biddingkit.gen.Bid getBid() {
        return bid;
    }

    public double getPrice() {
        return price;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
