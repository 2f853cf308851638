/*
 * Checks that the Tapjoy, IronSource and Vungle controllers take the placement and payload from
 * the MediaBidResult passed to loadAd, then show and report the rewarded sequence. The bid()
 * helper fixes every other field, so only the platform id, placement and payload change between
 * tests. Fills are set per placement name, and a placement with no fill fails to load. IronSource
 * controllers are built with no init and no config. The routing test proves that events for one
 * placement reach only the controller that loaded it.
 */
package adtests;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.facebook.biddingkit.gen.IronSourceAdFormat;
import com.facebook.biddingkit.gen.TapjoyAdFormat;
import com.facebook.biddingkit.gen.VungleAdFormat;
import com.jh.adapters.TapjoyInitManager;
import com.jh.adapters.VungleInitManager;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;

import org.junit.Test;

import ads.bidders.media.MediaBidResult;
import ads.bidding.base.AdBidderBase;
import ads.vungle.controller.VungleControllerFactory;
import adstub.Fills;
import ironsource.bidding.adapter.IronSourceControllerFactory;
import tapjoy.bidding.adapter.TapjoyControllerFactory;

/** Tapjoy, IronSource and Vungle load the winning server bid's placement and payload. */
public class ServerBidAdsTest extends AdTestBase {

    /**
     * Every bid here shares the first argument 150, the "server" marker, a null media and the
     * final true flag.
     */
    private static MediaBidResult bid(int platId, String placement, String payload) {
        return new MediaBidResult(150, platId, placement, "server", payload, null, true);
    }

    @Test
    public void tapjoyRewardedLoadsTheBidsPlacementAndRewards() {
        init(TapjoyInitManager.getInstance(), "sdk-key");
        // The last config argument follows the same numbering as the other tests in this file: 4
        // with rewarded formats, 2 with the splash and 0 with the banner.
        AdBidderBase ad = TapjoyControllerFactory.create().createController(TapjoyAdFormat.REWARDED_VIDEO, config(738, "sdk-key,place", 4), activity);
        Fills.set("place", 1.5);
        ad.setAdListener(events);
        // The payload is a JSON object with id and ext_data fields. The load succeeds because the
        // bid's placement "place" matches the fill set above.
        ad.loadAd(bid(738, "place", "{\"id\":\"a\",\"ext_data\":\"b\"}"));
        assertEquals(asList("request", "loaded"), events.take());
        ad.show();
        assertEquals(asList("show", "completed", "rewarded", "closed"), events.take());

        // a request that succeeds without content has nothing to load
        ((TJPlacementListener) ad).onRequestSuccess(Tapjoy.getPlacement("none", (TJPlacementListener) ad));
        // No request event precedes this loadFailed, because no loadAd call started it: the
        // listener callback is invoked directly.
        assertEquals(asList("loadFailed"), events.take());
    }

    @Test
    public void ironSourceRewardedLoadsWithAdmAndRewards() {
        // IronSource controllers take no config and no init, so the bid is their only source of
        // the placement.
        AdBidderBase ad = IronSourceControllerFactory.create().createController(IronSourceAdFormat.REWARDED_VIDEO, activity);
        Fills.set("instance", 1.5);
        ad.setAdListener(events);
        ad.loadAd(bid(851, "instance", "adm"));
        assertEquals(asList("request", "loaded"), events.take());
        ad.show();
        // IronSource reports rewarded before completed, the reverse of the Tapjoy and Vungle
        // order, so the expected list differs.
        assertEquals(asList("show", "rewarded", "completed", "closed"), events.take());
    }

    @Test
    public void ironSourceCallbacksReachTheControllerOfTheirPlacement() {
        // The loop repeats the check for every IronSourceAdFormat value, with two new controllers
        // per format.
        for (IronSourceAdFormat format : IronSourceAdFormat.values()) {
            AdBidderBase first = IronSourceControllerFactory.create().createController(format, activity);
            AdBidderBase second = IronSourceControllerFactory.create().createController(format, activity);
            Events secondEvents = new Events();
            // Only "first" has a fill, so "second" must fail. If callbacks were routed by format
            // alone, the second listener would also see the first's loaded event.
            Fills.set("first", 1.5);
            first.setAdListener(events);
            second.setAdListener(secondEvents);
            first.loadAd(bid(851, "first", "adm"));
            second.loadAd(bid(851, "second", "adm"));
            assertEquals(asList("request", "loaded"), events.take());
            assertEquals(asList("request", "loadFailed"), secondEvents.take());
            first.show();
            assertEquals("show", events.take().get(0));
            // The second listener stays empty when the first shows, so show events do not leak
            // between controllers of the same format.
            assertEquals(asList(), secondEvents.take());
        }
    }

    @Test
    public void ironSourceInterstitialWithoutAdmFailsToLoad() {
        AdBidderBase ad = IronSourceControllerFactory.create().createController(IronSourceAdFormat.INTERSTITIAL, activity);
        Fills.set("instance", 1.5);
        ad.setAdListener(events);
        // A null payload fails the load even though the placement has a fill. show() after that
        // failure adds nothing to the event list.
        ad.loadAd(bid(851, "instance", null));
        ad.show();
        assertEquals(asList("request", "loadFailed"), events.take());
    }

    @Test
    public void vungleRewardedLoadsTheBidsPayloadAndRewards() {
        init(VungleInitManager.getInstance(), "app");
        AdBidderBase ad = VungleControllerFactory.create().createController(VungleAdFormat.REWARDED_VIDEO, config(872, "app,placement", 4), activity);
        Fills.set("placement", 1.5);
        ad.setAdListener(events);
        ad.loadAd(bid(872, "placement", "markup"));
        assertEquals(asList("request", "loaded"), events.take());
        ad.show();
        assertEquals(asList("show", "completed", "rewarded", "closed"), events.take());
    }

    @Test
    public void vungleSplashWithoutFillFailsToLoadAndToShow() {
        init(VungleInitManager.getInstance(), "app");
        AdBidderBase ad = VungleControllerFactory.create().createController(VungleAdFormat.SPLASH, config(872, "app,placement", 2), activity);
        ad.setAdListener(events);
        // No fill is set in this test, so the load fails.
        ad.loadAd(bid(872, "placement", "markup"));
        assertEquals(asList("request", "loadFailed"), events.take());
        ad.show();
        // Unlike the IronSource interstitial, this controller reports showFailed when shown
        // without a loaded ad.
        assertEquals(asList("showFailed"), events.take());
    }

    @Test
    public void vungleBannerShowsInContainer() {
        init(VungleInitManager.getInstance(), "app");
        AdBidderBase ad = VungleControllerFactory.create().createController(VungleAdFormat.BANNER, config(872, "app,placement", 0), activity);
        Fills.set("placement", 1.5);
        ad.setAdListener(events);
        ad.loadAd(bid(872, "placement", "markup"));
        ad.showInContainer(container);
        ad.show();
        assertEquals(asList("request", "loaded", "show"), events.take());
        assertEquals(1, container.getChildCount());
        ad.destroy();
        // Removal runs as main-looper work, so the child count is read only after idle().
        idle();
        assertEquals(0, container.getChildCount());
    }
}
