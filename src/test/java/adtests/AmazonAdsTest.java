/*
 * Exercises the Amazon controllers through their factory after the SDK has started, with the
 * activity set as the main act. A rewarded video bid reads the fill price scaled by 100, loads
 * without a passed-in bid result and fires the full reward sequence. An interstitial with no fill
 * bids 0 and fails to load.
 */
package adtests;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.common.common.UserAppHelper;
import com.jh.adapters.AmazonInitManager;

import org.junit.Before;
import org.junit.Test;

import ads.bidding.base.AdBidderBase;
import adstub.Fills;
import app.ads.mediation.adapter.amazon.format.AmazonControllerFactory;

public class AmazonAdsTest extends AdTestBase {

    @Before
    public void initSdk() {
        init(AmazonInitManager.getInstance(), "app");
        UserAppHelper.getInstance().setMainAct(activity);
    }

    private AdBidderBase create(int adzType) {
        // The factory gets the application context rather than the activity, and the slot is the
        // second entry of "app,slot".
        return AmazonControllerFactory.getFactory().createController(adzType, config(790, "app,slot", adzType), activity.getApplicationContext());
    }

    @Test
    public void videoBidsByPricePointLoadsItsBidAndRewards() throws Exception {
        AdBidderBase ad = create(4);
        Fills.set("slot", 2.5);
        // A fill price of 2.5 is expected to come back as a bid of 250.
        assertEquals(250, bid(ad), 1e-9);
        ad.setAdListener(events);
        // Loading with null relies on the controller's own earlier bid rather than a passed-in
        // result.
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
