/*
 * Exercises the Chartboost adapters built by the factory with a shared PlatformConfig, after the
 * SDK has started. The rewarded test checks that the fill's partner name ends up as a platform id
 * in that config. The banner test checks that a shown view survives a new bid and is replaced and
 * detached on the next load. The unfilled interstitial fails both to load and to show.
 */
package adtests;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.view.View;

import com.facebook.biddingkit.gen.ChartboostAdFormat;
import com.jh.adapters.ChartboostInitManager;

import org.junit.Before;
import org.junit.Test;

import ads.bidding.base.AdBidderBase;
import ads.core.config.PlatformConfig;
import adstub.Fills;
import chartboost.ad.adapter.ChartboostAdFactory;
import chartboost.ad.adapter.ChartboostBanner;
import chartboost.ad.adapter.ChartboostInterstitial;
import chartboost.ad.adapter.ChartboostRewarded;

public class ChartboostAdsTest extends AdTestBase {
    /**
     * Passed into every adapter, so the tests can read what the adapter writes back into it after
     * a load.
     */
    private final PlatformConfig plat = new PlatformConfig();

    @Before
    public void initSdk() {
        init(ChartboostInitManager.getInstance(), "app,signature");
    }

    private AdBidderBase create(ChartboostAdFormat format, int adzType) {
        return ChartboostAdFactory.create().createAdapter(format, config(867, "app,signature,placement", adzType), activity, plat);
    }

    @Test
    public void rewardedBidsLoadsWithItsPartnerAndRewards() throws Exception {
        ChartboostRewarded ad = (ChartboostRewarded) create(ChartboostAdFormat.REWARDED_VIDEO, 4);
        ad.setPlacementName("placement");
        // The fill names a partner, and after the load the adapter is expected to have written 661
        // into plat.platId.
        Fills.set("placement", 1.25, "mintegral", null);
        assertEquals(125, bid(ad), 1e-9);
        ad.setAdListener(events);
        ad.loadAd(null);
        assertEquals(asList("request", "loaded"), events.take());
        assertEquals(661, plat.platId);
        ad.show();
        assertEquals(asList("show", "completed", "rewarded", "closed"), events.take());
    }

    @Test
    public void shownBannerIsKeptThroughTheNextBidAndReleasedWhenReplaced() throws Exception {
        ChartboostBanner ad = (ChartboostBanner) create(ChartboostAdFormat.BANNER, 0);
        ad.setPlacementName("placement");
        Fills.set("placement", 0.5);
        ad.setAdListener(events);
        // The container is set before bidding, so show() has a place to attach the banner view.
        ad.showInContainer(container);
        assertEquals(50, bid(ad), 1e-9);
        ad.loadAd(null);
        ad.show();
        assertEquals(asList("request", "loaded", "show"), events.take());
        View first = container.getChildAt(0);

        // A second bid must not touch the view already shown; it stays as the container's first
        // child until the next load and show.
        assertEquals(50, bid(ad), 1e-9);
        assertSame(first, container.getChildAt(0));
        ad.loadAd(null);
        ad.show();
        assertEquals(asList("request", "loaded", "show"), events.take());
        assertNotSame(first, container.getChildAt(0));
        // Clicking the replaced view must produce no event, which shows its listener was released
        // when it was swapped out.
        first.performClick();
        assertEquals(asList(), events.take());
    }

    @Test
    public void interstitialWithoutFillFailsToLoadAndToShow() throws Exception {
        ChartboostInterstitial ad = (ChartboostInterstitial) create(ChartboostAdFormat.INTERSTITIAL, 1);
        ad.setPlacementName("placement");
        assertEquals(0, bid(ad), 0);
        ad.setAdListener(events);
        ad.loadAd(null);
        assertEquals(asList("request", "loadFailed"), events.take());
        ad.show();
        // Showing after a failed load reports showFailed rather than throwing.
        assertEquals(asList("showFailed"), events.take());
    }
}
