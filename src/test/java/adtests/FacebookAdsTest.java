/*
 * Exercises the Facebook controllers, which need no SDK start step and load from a bid result
 * handed in by the caller. The fill is keyed by the placement id and its payload "bid-1" matches
 * the payload in that result. An interstitial loads and shows, and a native banner renders into
 * the container, clears the banner rotation flag and is removed on destroy.
 */
package adtests;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.facebook.biddingkit.gen.FacebookAdBidFormat;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import ads.bidders.media.MediaBidResult;
import ads.bidding.auction.adapters.facebook.controller.FacebookAdControllerFactory;
import ads.bidding.base.AdBidderBase;
import ads.core.state.AppAdState;
import adstub.Fills;

public class FacebookAdsTest extends AdTestBase {

    private AdBidderBase create(FacebookAdBidFormat format, int adzType) {
        // The placement is the first entry of "123_456,x".
        return FacebookAdControllerFactory.getInstance().createController(format, config(737, "123_456,x", adzType), activity);
    }

    /**
     * Builds the winning bid result passed to loadAd. Only the payload varies, and it must match
     * the fill's payload for the load to succeed.
     */
    private static MediaBidResult bid(String payload) {
        return new MediaBidResult(120, 737, "123_456", "FACEBOOK", payload, null, true);
    }

    @Test
    public void interstitialLoadsTheWinningBidAndShows() {
        AdBidderBase ad = create(FacebookAdBidFormat.INTERSTITIAL, 1);
        Fills.set("123_456", 1.2, "bid-1", null);
        ad.setAdListener(events);
        ad.loadAd(bid("bid-1"));
        assertEquals(asList("request", "loaded"), events.take());
        ad.show();
        assertEquals(asList("show", "closed"), events.take());
    }

    @Test
    public void nativeBannerRendersInContainerAndLeavesRotation() {
        AdBidderBase ad = create(FacebookAdBidFormat.BANNER_HEIGHT_50, 0);
        Map<String, String> texts = new HashMap<>();
        texts.put("title", "Game");
        texts.put("desc", "Play now");
        texts.put("cta", "Install");
        // The text map supplies the title, description and call to action that the native banner
        // renders.
        Fills.set("123_456", 1.2, "bid-1", texts);
        ad.setAdListener(events);
        ad.loadAd(bid("bid-1"));
        assertEquals(asList("request", "loaded"), events.take());
        ad.showInContainer(container);
        ad.show();
        assertEquals(asList("show"), events.take());
        assertEquals(1, container.getChildCount());
        // Showing this native banner is expected to leave AppAdState's fbBannerRota flag false.
        assertFalse(AppAdState.getInstance().fbBannerRota);
        ad.destroy();
        // Idling after destroy lets the removal posted to the main looper run before the child
        // count is checked.
        idle();
        assertEquals(0, container.getChildCount());
    }
}
