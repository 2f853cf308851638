/*
 * Exercises the Mintegral controllers, starting the SDK afresh whenever one is created. A filled
 * rewarded ad bids 1.25 as 125, loads and rewards, while an unfilled interstitial bids 0. A later
 * bid whose fill has an empty token must drop the earlier bid, so loading reports only the
 * request.
 */
package adtests;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.jh.adapters.MintegralInitManager;

import org.junit.Test;

import ads.bidding.base.AdBidderBase;
import ads.bidding.mintegral.ads.MintegralAdControllerFactory;
import adstub.Fills;

public class MintegralAdsTest extends AdTestBase {

    private AdBidderBase create(int adzType) {
        // Init runs on every create, so the loop below starts the SDK once per ad type.
        init(MintegralInitManager.getInstance(), "app,key,unit");
        return MintegralAdControllerFactory.getInstance().createAdController(adzType, config(128, "app,key,unit", adzType), activity);
    }

    @Test
    public void rewardedBidsLoadsFromItsBidAndRewards() throws Exception {
        AdBidderBase ad = create(4);
        Fills.set("unit", 1.25);
        assertEquals(125, bid(ad), 1e-9);
        ad.setAdListener(events);
        ad.loadAd(null);
        assertEquals(asList("request", "loaded"), events.take());
        ad.show();
        assertEquals(asList("show", "completed", "rewarded", "closed"), events.take());
    }

    @Test
    public void interstitialWithoutFillBidsZero() throws Exception {
        AdBidderBase ad = create(1);
        assertEquals(0, bid(ad), 0);
    }

    @Test
    public void aBidWithoutTokenLeavesNoEarlierBidToLoad() throws Exception {
        for (int adzType : new int[]{1, 4}) {
            AdBidderBase ad = create(adzType);
            Fills.set("unit", 1.25);
            assertEquals(125, bid(ad), 1e-9);
            // The same price with an empty token is expected to bid 0, not keep the earlier 125.
            Fills.set("unit", 1.25, "", null);
            assertEquals(0, bid(ad), 0);
            ad.setAdListener(events);
            ad.loadAd(null);
            // Only "request" is expected, with neither loaded nor loadFailed, because no earlier
            // bid is left to load.
            assertEquals(asList("request"), events.take());
        }
    }
}
