/*
 * Stand-in for the bid-server clients' bid result: a Bid with the server's payload and, for media
 * bids, the creative.
 */
package ads.bidders.media;

import com.facebook.biddingkit.bidbean.BidMediaBean;
import com.facebook.biddingkit.gen.Bid;

public class MediaBidResult implements Bid {
    private final double price;
    private final int platId;
    private final String placementId;
    private final String bidderName;
    private final String payload;
    private final BidMediaBean mediaBean;
    private final boolean higherFloor;

    public MediaBidResult(double price, int platId, String placementId, String bidderName,
                          String payload, BidMediaBean mediaBean, boolean higherFloor) {
        this.price = price;
        this.platId = platId;
        this.placementId = placementId;
        this.bidderName = bidderName;
        this.payload = payload;
        this.mediaBean = mediaBean;
        this.higherFloor = higherFloor;
    }

    public double getPrice() {
        return price;
    }

    public int getPlatId() {
        return platId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getBidderName() {
        return bidderName;
    }

    public String getPayload() {
        return payload;
    }

    public BidMediaBean getMediaBean() {
        return mediaBean;
    }

    public boolean isHigherFloorPirce() {
        return higherFloor;
    }
}
