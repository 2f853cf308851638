/*
 * Exercises the InMobi controllers after the SDK has started with the account id. Placement 123 is
 * the fill key, and the factory's first argument picks the format. Rewarded and native ads bid the
 * fill price times 100, and the native renders into the container and is removed on destroy. An
 * unfilled interstitial fails both to load and to show.
 */
package adtests;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.jh.adapters.InMobiInitManager;

import org.junit.Before;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import ad.controller.bidding.AdControllerFactory;
import ads.bidding.base.AdBidderBase;
import adstub.Fills;

public class InMobiAdsTest extends AdTestBase {

    @Before
    public void initSdk() {
        init(InMobiInitManager.getInstance(), "account");
    }

    private AdBidderBase create(int format, int adzType) {
        // The first argument selects the format, while the config carries the adz type. The tests
        // pair 1 with rewarded, 3 with native and 2 with interstitial.
        return AdControllerFactory.getInstance().createController(format, config(818, "account,123", adzType), activity);
    }

    @Test
    public void rewardedBidsLoadsShowsAndRewards() throws Exception {
        AdBidderBase ad = create(1, 4);
        Map<String, String> reward = new HashMap<>();
        reward.put("coins", "10");
        // The extras map goes to the rewarded fill, alongside the 1.25 price that is expected to
        // bid 125.
        Fills.set("123", 1.25, null, reward);
        assertEquals(125, bid(ad), 1e-9);
        ad.setAdListener(events);
        ad.loadAd(null);
        assertEquals(asList("request", "loaded"), events.take());
        ad.show();
        assertEquals(asList("show", "completed", "rewarded", "closed"), events.take());
    }

    @Test
    public void nativeRendersIntoContainerAndIsRemoved() throws Exception {
        AdBidderBase ad = create(3, 3);
        Map<String, String> texts = new HashMap<>();
        texts.put("title", "Game");
        texts.put("desc", "Play now");
        texts.put("cta", "Install");
        Fills.set("123", 0.8, null, texts);
        assertEquals(80, bid(ad), 1e-9);
        ad.setAdListener(events);
        ad.loadAd(null);
        assertEquals(asList("request", "loaded"), events.take());
        ad.showInContainer(container);
        ad.show();
        assertEquals(asList("show"), events.take());
        assertEquals(1, container.getChildCount());
        ad.destroy();
        // Idling lets the removal posted by destroy run before the container is checked.
        idle();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void interstitialWithoutFillFailsToLoadAndToShow() throws Exception {
        AdBidderBase ad = create(2, 1);
        assertEquals(0, bid(ad), 0);
        ad.setAdListener(events);
        ad.loadAd(null);
        assertEquals(asList("request", "loadFailed"), events.take());
        ad.show();
        assertEquals(asList("showFailed"), events.take());
    }
}
