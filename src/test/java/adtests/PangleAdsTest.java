/*
 * Drives Pangle controllers from PangleControllerFactory through bidding, loading, showing and
 * destruction, and checks the listener events each step emits. Each test sets or clears a fill
 * price for the "slot" placement in Fills, reads the bid, then loads. The assertions require the
 * bid to be the fill price times 100. They also require a cleared fill to give a zero bid, and a
 * load after it to report request followed by loadFailed. The init manager gets the "app" id
 * before every test, ahead of any controller creation.
 */
package adtests;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jh.adapters.PangleInitManager;

import org.junit.Before;
import org.junit.Test;

import ads.bidding.base.AdBidderBase;
import adstub.Fills;
import app.ads.pangle.banner.PangleControllerFactory;
import app.ads.pangle.banner.PangleAppOpenAd;
import app.ads.pangle.banner.PangleRewardedAd;

public class PangleAdsTest extends AdTestBase {

    @Before
    public void initSdk() {
        init(PangleInitManager.getInstance(), "app");
    }

    /**
     * The second part of "app,slot" is the placement that Fills prices. adzType goes both to the
     * factory and into the config, and the asserts show 4 yields PangleRewardedAd and 2 yields
     * PangleAppOpenAd.
     */
    private AdBidderBase create(int adzType) {
        return PangleControllerFactory.getFactory().createController(adzType, config(122, "app,slot", adzType), activity);
    }

    @Test
    public void rewardedBidsLoadsShowsAndRewards() throws Exception {
        AdBidderBase ad = create(4);
        assertTrue(ad instanceof PangleRewardedAd);
        Fills.set("slot", 1.25);
        // A 1.25 fill scaled by 100 gives 125, and the tolerance absorbs floating-point error in
        // that product.
        assertEquals(125, bid(ad), 1e-9);
        ad.setAdListener(events);
        ad.loadAd(null);
        assertEquals(asList("request", "loaded"), events.take());
        ad.show();
        assertEquals(asList("show", "completed", "rewarded", "closed"), events.take());
    }

    @Test
    public void bannerShowsInContainerClicksAndIsRemoved() throws Exception {
        AdBidderBase ad = create(0);
        Fills.set("slot", 0.5);
        assertEquals(50, bid(ad), 1e-9);
        ad.setAdListener(events);
        ad.loadAd(null);
        ad.showInContainer(container);
        ad.show();
        assertEquals(asList("request", "loaded", "show"), events.take());
        // After showInContainer and show, the container holds exactly one child, which is the view
        // the click below goes through.
        assertEquals(1, container.getChildCount());
        container.getChildAt(0).performClick();
        // Each events.take() yields only what was recorded since the previous take, so this list
        // holds just the click.
        assertEquals(asList("click"), events.take());
        ad.destroy();
        // idle() runs the pending main-looper work, and the child count is checked only after it.
        idle();
        assertEquals(0, container.getChildCount());

        Fills.clear();
        // The destroyed controller still answers bids and loads: with the fill cleared it bids 0
        // and its next load fails.
        assertEquals(0, bid(ad), 0);
        ad.loadAd(null);
        assertEquals(asList("request", "loadFailed"), events.take());
    }

    @Test
    public void appOpenWithoutFillBidsZeroAndFailsToLoad() throws Exception {
        AdBidderBase ad = create(2);
        assertTrue(ad instanceof PangleAppOpenAd);
        Fills.set("slot", 0.8);
        assertEquals(80, bid(ad), 1e-9);
        Fills.clear();
        assertEquals(0, bid(ad), 0);
        ad.setAdListener(events);
        ad.loadAd(null);
        assertEquals(asList("request", "loadFailed"), events.take());
    }
}
