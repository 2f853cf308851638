/*
 * Stand-in for the Tapjoy bid-server client: see ServerBidder.
 */
package ads.bidding.kit.tapjoy.builder;

import ads.bidders.media.ServerBidder;
import com.facebook.biddingkit.gen.TapjoyAdFormat;

public class TapjoyAuctionBidder extends ServerBidder {
    public TapjoyAuctionBidder(String appId, String placementId, TapjoyAdFormat adFormat, String bidToken) {
        super("tapjoy_" + adFormat, placementId, bidToken);
    }
}
