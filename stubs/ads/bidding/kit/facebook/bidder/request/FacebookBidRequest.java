/*
 * Stand-in for the Facebook Audience Network bid-server client: see ServerBidder.
 */
package ads.bidding.kit.facebook.bidder.request;

import ads.bidders.media.ServerBidder;
import com.facebook.biddingkit.gen.FacebookAdBidFormat;

public class FacebookBidRequest extends ServerBidder {
    public FacebookBidRequest(String appId, String placementId, FacebookAdBidFormat adFormat, String bidToken) {
        super("facebook_" + adFormat, placementId, bidToken);
    }
}
