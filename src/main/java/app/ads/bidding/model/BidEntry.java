/*
 * WaterfallEntry for a successful bid: its error is always null and entryName is discarded.
 */
package app.ads.bidding.model;

import ads.kit.core.waterfall.WaterfallEntry;

public class BidEntry extends WaterfallEntry {
    public BidEntry(com.facebook.biddingkit.gen.Bid bid, double price, String entryName) {
        super(bid, price, null);
    }
}
