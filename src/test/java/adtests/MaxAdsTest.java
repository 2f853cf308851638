/*
 * Exercises the Max controllers through their factory with a PlatformConfig. An app open bid in
 * unit "unit" scales a 0.0025 fill to 250 and records the winning network as a platform id in the
 * config, then loads and shows. An interstitial with no fill bids 0 and fails to load; that test
 * needs no SDK start.
 */
package adtests;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.jh.adapters.MaxInitManager;

import org.junit.Test;

import ads.bidding.base.AdBidderBase;
import ads.core.config.PlatformConfig;
import ads.max.controller.MaxControllerFactory;
import adstub.Fills;

public class MaxAdsTest extends AdTestBase {

    @Test
    public void appOpenBidsInItsUnitsAndTakesTheWinningNetwork() throws Exception {
        init(MaxInitManager.getInstance(), "");
        PlatformConfig plat = new PlatformConfig();
        plat.platId = 145;
        AdBidderBase ad = MaxControllerFactory.create().createController(2, config(145, "unit", 2), plat, activity);
        // The winning network name set on the fill is expected to change plat.platId from 145 to
        // 871 once the bid finishes.
        Fills.set("unit", 0.0025, "APPLOVIN_EXCHANGE", null);
        // 0.0025 is expected to bid 250, a factor of 100000.
        assertEquals(250, bid(ad), 1e-9);
        assertEquals(871, plat.platId);
        ad.setAdListener(events);
        ad.loadAd(null);
        assertEquals(asList("request", "loaded"), events.take());
        ad.show();
        assertEquals(asList("show", "closed"), events.take());
    }

    @Test
    public void interstitialWithoutFillBidsZeroAndFailsToLoad() throws Exception {
        AdBidderBase ad = MaxControllerFactory.create().createController(1, config(145, "unit", 1), new PlatformConfig(), activity);
        assertEquals(0, bid(ad), 0);
        ad.setAdListener(events);
        ad.loadAd(null);
        assertEquals(asList("request", "loadFailed"), events.take());
    }
}
