/*
 * Exercises the Hybid controllers after the SDK has started, using the zone as the fill key. A
 * rewarded fill given in points bids a tenth of that value, then loads and fires the full reward
 * sequence. An interstitial with no fill bids 0 and fails to load.
 */
package adtests;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.jh.adapters.HybidInitManager;

import org.junit.Before;
import org.junit.Test;

import ad.controller.hybid.format.AdControllerFactory;
import ads.bidding.base.AdBidderBase;
import adstub.Fills;

public class HybidAdsTest extends AdTestBase {

    @Before
    public void initSdk() {
        init(HybidInitManager.getInstance(), "app");
    }

    private AdBidderBase create(int adzType) {
        return AdControllerFactory.getDefault().createController(adzType, config(789, "app,zone", adzType), activity);
    }

    @Test
    public void rewardedBidsPointsLoadsAndRewards() throws Exception {
        AdBidderBase ad = create(4);
        Fills.set("zone", 250);
        // A fill of 250 is expected to bid 25, a tenth of the fill value.
        assertEquals(25, bid(ad), 1e-9);
        ad.setAdListener(events);
        ad.loadAd(null);
        assertEquals(asList("request", "loaded"), events.take());
        ad.show();
        assertEquals(asList("show", "completed", "rewarded", "closed"), events.take());
    }

    @Test
    public void interstitialWithoutFillBidsZeroAndFailsToLoad() throws Exception {
        AdBidderBase ad = create(1);
        assertEquals(0, bid(ad), 0);
        ad.setAdListener(events);
        ad.loadAd(null);
        assertEquals(asList("request", "loadFailed"), events.take());
    }
}
