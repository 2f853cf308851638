/*
 * Stand-in for the Vungle bid-server client: see ServerBidder.
 */
package ads.bidders.vungle;

import ads.bidders.media.ServerBidder;
import com.facebook.biddingkit.gen.VungleAdFormat;

public class VungleBidderBuilder extends ServerBidder {
    public VungleBidderBuilder(String appId, String placementId, VungleAdFormat adFormat, String bidToken) {
        super("vungle_" + adFormat, placementId, bidToken);
    }
}
