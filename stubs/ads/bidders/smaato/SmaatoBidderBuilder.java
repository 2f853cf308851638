/*
 * Stand-in for the Smaato bid-server client: see ServerBidder.
 */
package ads.bidders.smaato;

import ads.bidders.media.ServerBidder;
import com.facebook.biddingkit.gen.SmaatoAdFormat;

public class SmaatoBidderBuilder extends ServerBidder {
    public SmaatoBidderBuilder(String primaryAdId, String secondaryAdId, SmaatoAdFormat adFormat) {
        super("smaato_" + adFormat, primaryAdId, secondaryAdId);
    }
}
