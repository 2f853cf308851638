/*
 * Checks the bidding layer across every supported platform against stubbed fills. A shared
 * activity and cleared fills are set up first, and AsyncTask work runs inline. Each platform
 * adapter is configured, polled until it is ready, and then asked for a bid through its auction
 * bidder. Other tests check that the token task returns only the tokens asked for, and that an
 * auction mixing several outcomes hands back a sorted waterfall in which each entry carries its
 * error message.
 */
package ads;

import static ads.BidTestSupport.adz;
import static ads.BidTestSupport.bid;
import static ads.BidTestSupport.idle;
import static ads.BidTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.BidderTokenProvider;
import com.facebook.biddingkit.gen.FacebookAdBidFormat;
import com.facebook.biddingkit.gen.SmaatoAdFormat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.function.Function;

import ad.bidding.auction.bidder.builder.AuctionBidderBuilder;
import ad.controller.hybid.HybidAdapter;
import ads.bidders.smaato.SmaatoBidderBuilder;
import ads.bidding.adapter.BidAdapter;
import ads.bidding.base.BidTokenTask;
import ads.bidding.kit.facebook.bidder.request.FacebookBidRequest;
import ads.bidding.mintegral.MintegralBidder;
import ads.core.config.BidConfig;
import ads.facebook.bidding.FacebookBidController;
import ads.kit.core.auction.AuctionBid;
import ads.kit.core.auction.AuctionController;
import ads.kit.core.executor.AuctionManager;
import ads.kit.core.waterfall.Waterfall;
import ads.kit.core.waterfall.WaterfallEntry;
import ads.kit.impl.model.AuctionGroup;
import ad.controller.bidding.InMobiBidder;
import ironsource.bidding.IronSourceBidder;
import chartboost.ad.ChartboostBidder;
import ads.vungle.bidding.VungleBidder;
import ads.max.adapter.MaxBidAdapter;
import ads.smaato.bidding.SmaatoAuctionController;
import adstub.Fills;
import app.ads.amazon.bidder.AmazonBidder;
import app.ads.bidding.model.AuctionResult;
import app.ads.bidding.model.BidCollection;
import app.ads.bidding.model.BidEntry;
import pangle.bidding.PangleBidController;
import tapjoy.bidding.TapjoyBidder;

@RunWith(RobolectricTestRunner.class)
public class BidPlatformsTest {
    private Activity act;

    /**
     * Runs before each test. Fills are cleared so one test's stubbed prices never leak into the
     * next. AsyncTask background work is forced to run on the calling thread, so a task's result
     * is only waiting to be posted to the main looper when idle() is called.
     */
    @Before
    public void setUp() {
        Fills.clear();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        act = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Packs one table row for the platform test as platform id, comma-separated id list, the id
     * the fill is keyed on, and the adapter constructor. The row is an untyped Object[] and is
     * cast back inside the loop.
     */
    private static Object[] row(int plat, String ids, String fillId, Function<Context, BidAdapter> make) {
        return new Object[]{plat, ids, fillId, make};
    }

    /**
     * Runs requestBid on its own thread so that this thread can keep idling the main looper until
     * the future is done; requestBid receives 3000. task.get() rethrows any failure from the bid
     * as an ExecutionException, which fails the test.
     */
    private static com.facebook.biddingkit.gen.Bid request(com.facebook.biddingkit.bidders.Bidder bidder) throws Exception {
        FutureTask<com.facebook.biddingkit.gen.Bid> task = new FutureTask<>(() -> bidder.requestBid(3000));
        new Thread(task).start();
        idleUntil(task::isDone);
        return task.get();
    }

    @SuppressWarnings("unchecked")
    @Test
    public void eachBidControllerGetsReadyAndBidsWithItsIds() throws Exception {
        // The fill id is whichever entry of the id list the adapter bids with. For example,
        // "737_1,x" uses the first entry, "acc818,818001" the second and "app867,sig867,place867"
        // the third.
        Object[][] rows = {
                row(122, "app122,slot122", "slot122", PangleBidController::new),
                row(128, "app128,key128,unit128", "unit128", MintegralBidder::new),
                row(145, "unit145", "unit145", MaxBidAdapter::new),
                row(737, "737_1,x", "737_1", FacebookBidController::new),
                row(738, "app738,pl738", "pl738", TapjoyBidder::new),
                row(789, "app789,zone789", "zone789", HybidAdapter::new),
                row(790, "app790,unit790", "unit790", AmazonBidder::new),
                row(818, "acc818,818001", "818001", InMobiBidder::new),
                row(851, "key851,pl851", "pl851", IronSourceBidder::new),
                row(867, "app867,sig867,place867", "place867", ChartboostBidder::new),
                row(872, "app872,pl872", "pl872", VungleBidder::new),
                row(886, "s1,s2", "s1", SmaatoAuctionController::new),
        };
        for (Object[] r : rows) {
            int plat = (Integer) r[0];
            String fillId = (String) r[2];
            Fills.set(fillId, 1.5, "{}", null);
            BidConfig config = bid(plat, (String) r[1], 1, 0);
            BidAdapter adapter = ((Function<Context, BidAdapter>) r[3]).apply(act);
            // Wraps the config in an adz with bid timeout 3. The adapter then gets ready on its
            // own, and isCheck is polled until it reports that.
            adapter.setConfig(adz(3, config), config);
            idleUntil(adapter::isCheck);
            assertNotNull("ad class of " + plat, adapter.getAdController());
            assertEquals(plat, adapter.getAdPlatId());

            com.facebook.biddingkit.gen.Bid bid = request(adapter.createAuctionBidder());
            assertEquals(plat, bid.getPlatId());
            assertEquals(fillId, bid.getPlacementId());
            // When the bid type is 0, the bid must equal the price the ad controller itself
            // reports. Otherwise the test expects the 1.5 fill scaled to 150.
            double expected = adapter.getBidType() == 0 ? adapter.getAdController().getPrice() : 150;
            assertTrue("price of " + plat, bid.getPrice() > 0);
            assertEquals("price of " + plat, expected, bid.getPrice(), 1e-9);
            assertTrue(bid.isHigherFloorPirce());
        }
    }

    @Test
    public void bidTokenTaskHandsBackOnlyTheAskedTokens() {
        final String[] tokens = new String[2];
        new BidTokenTask(act, (applovin, facebook) -> {
            tokens[0] = applovin;
            tokens[1] = facebook;
        }).execute(true, false);
        idle();
        assertEquals(AppLovinSdk.getInstance(act).getAdService().getBidToken(), tokens[0]);
        assertEquals("", tokens[1]);

        new BidTokenTask(act, (applovin, facebook) -> {
            tokens[0] = applovin;
            tokens[1] = facebook;
        }).execute(false, true);
        idle();
        assertEquals("", tokens[0]);
        assertEquals(BidderTokenProvider.getBidderToken(act), tokens[1]);
    }

    @Test
    public void auctionEntriesCarryFailuresAndSortHighestFirst() {
        // Only 737_1 gets a fill, at 1.0, which the test expects to surface as 100. Neither s1 nor
        // pl851 has a fill, and 854 has an empty token.
        Fills.set("737_1", 1.0);
        BidConfig slowConfig = bid(851, "key851,pl851", 1, 0);
        IronSourceBidder slow = new IronSourceBidder(act);
        slow.setConfig(adz(3, slowConfig), slowConfig);

        // Two candidate groups are registered and "test" is chosen as winner. The bidder added
        // under "control" therefore should not appear in the result.
        AuctionGroup group = new AuctionGroup("test");
        AuctionGroup other = new AuctionGroup("control");
        AuctionResult result = new AuctionResult();
        result.addCandidate(group);
        result.addCandidate(other);
        result.setWinner(group);
        FacebookBidRequest fb = new FacebookBidRequest("737", "737_1", FacebookAdBidFormat.INTERSTITIAL, "token");
        fb.setPlatformId(737);
        FacebookBidRequest noToken = new FacebookBidRequest("854", "854_1", FacebookAdBidFormat.INTERSTITIAL, "");
        noToken.setPlatformId(854);
        SmaatoBidderBuilder smaato = new SmaatoBidderBuilder("s1", "s2", SmaatoAdFormat.BANNER);
        smaato.setPlatformId(886);
        FacebookBidRequest otherSegment = new FacebookBidRequest("737", "737_1", FacebookAdBidFormat.INTERSTITIAL, "token");
        // Bidders are added out of price order, and one of them is null, so the sort and the null
        // handling are both exercised.
        AuctionController auction = new AuctionController.Builder(result)
                .addBidder(group, smaato.build())
                .addBidder(group, null)
                .addBidder(group, new AuctionBidderBuilder(act, "pl851", 1, slow).setPlatformId(851).build())
                .addBidder(group, fb.build())
                .addBidder(group, noToken.build())
                .addBidder(other, otherSegment.build())
                .build();
        BidCollection waterfall = new BidCollection();
        // Adds a waterfall entry priced 50, which must sort between the 100 bid and the failed
        // bids at 0.
        waterfall.addEntry(new BidEntry(new AuctionBid(50, 0, null, "waterfall", true), 50, "waterfall"));

        final Waterfall[] out = new Waterfall[1];
        // Starts the auction on the shared executor with limits 1000 and 2. The callback stores
        // the waterfall, and the main looper is then idled until it arrives.
        auction.startAuction(AuctionManager.getInstance().getBKSExecutor(), waterfall, w -> out[0] = w, 1000, 2);
        idleUntil(() -> out[0] != null);

        List<Double> prices = new ArrayList<>();
        Map<Integer, String> errors = new HashMap<>();
        for (WaterfallEntry e : out[0].entries()) {
            prices.add(e.getPrice());
            // Skips entries whose bid reports platform id 0, as the waterfall entry is expected
            // to, so the map holds only bidder errors.
            if (e.getBid().getPlatId() != 0) {
                errors.put(e.getBid().getPlatId(), e.getErrorMessage());
            }
        }
        // Five prices are expected: the four non-null bidders of the winning group plus the
        // waterfall entry, ordered highest first. The bidders that failed all come out at 0.
        assertEquals(List.of(100.0, 50.0, 0.0, 0.0, 0.0), prices);
        assertNull(errors.get(737));
        assertEquals("nobid", errors.get(886));
        // The unfilled slow bidder is expected to report "timeout" within the auction limit. The
        // unfilled 886 bidder reports "nobid" instead.
        assertEquals("timeout", errors.get(851));
        assertEquals("invalidrequest", errors.get(854));
    }
}
