/*
 * Stand-in for a network's bid-server client (the servers are not rebuilt): a bid asks the fill
 * registry for the placement. With no fill it fails "nobid"; without a placement id or token
 * "invalidrequest". A fill's price is the server's USD eCPM; the bid carries it in cents, like the
 * ad classes' getPrice(). Win and loss notices are kept in NOTICES, as the server would get them.
 */
package ads.bidders.media;

import com.facebook.biddingkit.bidbean.BidMediaBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import adstub.Fills;

public class ServerBidder implements com.facebook.biddingkit.bidders.Bidder {
    /** "win:placement:price" or "loss:placement:price", oldest first. */
    public static final List<String> NOTICES = new CopyOnWriteArrayList<>();

    private final String name;
    private final String placementId;
    private final String token;
    private int platformId;
    private double floorPrice;
    private MediaBidResult lastBid;

    protected ServerBidder(String name, String placementId, String token) {
        this.name = name;
        this.placementId = placementId;
        this.token = token;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    public void setFloorPrice(double floorPrice) {
        this.floorPrice = floorPrice;
    }

    public com.facebook.biddingkit.bidders.Bidder build() {
        return this;
    }

    @Override
    public String getBidderName() {
        return name;
    }

    @Override
    public int getPlatformId() {
        return platformId;
    }

    @Override
    public com.facebook.biddingkit.gen.Bid requestBid(long timeoutMs) throws Exception {
        if (placementId == null || placementId.isEmpty() || token == null || token.isEmpty()) {
            throw new Exception("invalidrequest");
        }
        Fills.Fill fill = Fills.get(placementId);
        if (fill == null) {
            throw new Exception("nobid");
        }
        double price = fill.price * 100;
        BidMediaBean media = fill.media instanceof BidMediaBean ? (BidMediaBean) fill.media : null;
        lastBid = new MediaBidResult(price, platformId, placementId, name, fill.payload, media, price > floorPrice);
        return lastBid;
    }

    @Override
    public void notifyResult(boolean isWinner, double winnerPrice) {
        if (lastBid != null) {
            NOTICES.add((isWinner ? "win:" : "loss:") + placementId + ":" + winnerPrice);
        }
    }
}
