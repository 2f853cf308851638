/*
 * Stand-in for the IronSource bid-server client: see ServerBidder.
 */
package ads.bidders.ironsource;

import ads.bidders.media.ServerBidder;
import com.facebook.biddingkit.gen.IronSourceAdFormat;

public class IronSourceBidRequest extends ServerBidder {
    public IronSourceBidRequest(String appKey, String placementId, IronSourceAdFormat adFormat, String bidToken) {
        super("ironsource_" + adFormat, placementId, bidToken);
    }
}
