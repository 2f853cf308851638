package ads;

import static ads.BidTestSupport.adz;
import static ads.BidTestSupport.bid;
import static ads.BidTestSupport.events;
import static ads.BidTestSupport.heard;
import static ads.BidTestSupport.heardPrefix;
import static ads.BidTestSupport.idle;
import static ads.BidTestSupport.idleUntil;
import static ads.BidTestSupport.recorder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import ads.bidders.media.ServerBidder;
import ads.bidding.controller.BidController;
import ads.core.config.AdzConfig;
import ads.core.config.BidConfig;
import adstub.Fills;

@RunWith(RobolectricTestRunner.class)
public class BidControllerTest {
    private Activity act;
    private final List<String> events = events();

    @Before
    public void setUp() {
        Fills.clear();
        ServerBidder.NOTICES.clear();
        // the bid token task runs at once, its result on the main looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        act = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private BidController controller(String adType, AdzConfig config) {
        BidController c = new BidController(act);
        c.setAdType(adType);
        c.setBidConifig(config);
        c.setBidAdListener(recorder(events));
        idle();
        return c;
    }

    private void awaitBidPrice() {
        idleUntil(() -> heardPrefix(events, "onAdBidPrice"));
    }

    private long count(String event) {
        synchronized (events) {
            return events.stream().filter(event::equals).count();
        }
    }

    @Test
    public void bidRoundWinsAfterFirstDelayLoadsAndShowsInContainer() {
        Fills.set("slotP", 2.0);
        BidController c = controller("banner", adz(3,
                bid(12201, "app1,slotP", 0, 50), bid(886, "s1,s2", 0, 0), bid(737, "737_1,x", 0, 0)));
        c.startGitBid();
        idle();
        assertFalse(heard(events, "onAdBidAuction"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(heard(events, "onAdBidAuction"));
        awaitBidPrice();
        assertTrue(heard(events, "onAdBidPrice:12201"));
        assertTrue(c.isSuccessBid());

        c.loadBid();
        idle();
        assertTrue(heard(events, "onAdLoaded"));
        assertTrue(c.isCachedAd());

        FrameLayout container = new FrameLayout(act);
        act.setContentView(container);
        c.setRootView(container);
        c.showBid();
        idle();
        assertEquals(1, container.getChildCount());
        assertTrue(heard(events, "onAdShow"));
        assertTrue(c.isBidShow());
    }

    @Test
    public void splashBidsAtOnceAndClosingStartsNextRound() {
        BidController off = controller("Splash", adz(3));
        assertFalse(off.isBidOpen());
        assertTrue(off.isNotReady());

        Fills.set("slotI", 1.5);
        BidController c = controller("Splash", adz(3, bid(122, "app1,slotI", 1, 0)));
        assertFalse(c.isNotReady());
        c.startGitBid();
        assertTrue(c.isNotReady());
        awaitBidPrice();
        assertTrue(heard(events, "onAdBidPrice:122"));
        assertTrue(c.isNotReady());
        assertTrue(c.isBidWon(0.001, 7, false));
        assertFalse(c.isNotReady());
        c.loadBid();
        idle();
        assertTrue(c.isCachedAd());
        assertFalse(c.isNotReady());
        c.showBid();
        idleUntil(() -> heard(events, "onAdClosed"));
        assertTrue(heard(events, "onAdShow"));
        assertEquals(2, count("onAdBidAuction"));
        assertTrue(c.isNotReady());
    }

    /** Runs one splash round over these bidders and returns the listener's onAdBidPrice. */
    private String winner(BidConfig... bids) {
        events.clear();
        controller("Splash", adz(3, bids)).startGitBid();
        awaitBidPrice();
        synchronized (events) {
            return events.stream().filter(e -> e.startsWith("onAdBidPrice")).findFirst().get();
        }
    }

    @Test
    public void highestBidWinsWhicheverAuctionItCameFrom() {
        Fills.set("slotI", 1.0);
        Fills.set("pl872", 4.0, "{}", null);
        Fills.set("737_1", 3.0);
        Fills.set("pl738", 2.0, "{}", null);
        BidConfig pangle = bid(122, "app1,slotI", 1, 0);
        BidConfig vungle = bid(872, "app872,pl872", 1, 0);
        BidConfig facebook = bid(737, "737_1,x", 1, 0);
        BidConfig tapjoy = bid(738, "app738,pl738", 1, 0);
        assertEquals("onAdBidPrice:872", winner(pangle, vungle, facebook, tapjoy));
        Fills.set("737_1", 5.0);
        assertEquals("onAdBidPrice:737", winner(vungle, facebook));
        assertEquals("onAdBidPrice:738", winner(pangle, tapjoy));
    }

    @Test
    public void partnerOfAChartboostFillLastsOnlyItsRound() {
        Fills.set("place867", 1.5, "mintegral", null);
        BidController c = controller("Splash", adz(3, bid(867, "app867,sig867,place867", 1, 0)));
        c.startGitBid();
        awaitBidPrice();
        c.loadBid();
        idle();
        assertEquals(661, c.getBidAdapter().getAdPlatId());
        events.clear();
        c.showBid();
        idleUntil(() -> heard(events, "onAdClosed"));
        awaitBidPrice();
        assertTrue(heard(events, "onAdBidPrice:867"));
    }

    @Test
    public void slowLoadReportsLoadFailedAndDropsLateResult() {
        Fills.set("737_1", 1.0);
        BidController c = controller("Splash", adz(3, bid(737, "737_1,x", 1, 0)));
        c.startGitBid();
        awaitBidPrice();
        assertTrue(heard(events, "onAdBidPrice:737"));
        // the ad answers on the main looper after the request, so any timeout is shorter
        c.setLoadOutTime(0);
        c.loadBid();
        idle();
        assertTrue(heard(events, "onAdLoadFailed"));
        assertFalse(heard(events, "onAdLoaded"));
        assertTrue(c.isNotReady());
    }

    @Test
    public void bidWinsAgainstLowerWaterfallAndNotifiesBidders() {
        Fills.set("s1", 3.0);
        Fills.set("737_1", 1.0);
        AdzConfig config = adz(3, bid(886, "s1,s2", 0, 0), bid(737, "737_1,x", 1, 0));
        BidController c = controller("Splash", config);
        c.startGitBid();
        awaitBidPrice();
        assertTrue(heard(events, "onAdBidPrice:886"));

        assertTrue(c.isBidWon(0.002, 7, false));
        Map<String, String> map = c.getWinPriceMap();
        assertEquals("0.00300000", map.get("winPrice"));
        assertEquals("0.00200000", map.get("losePrice"));
        assertEquals("7", map.get("losePlat"));
        assertEquals(Arrays.asList("win:s1:300.0", "loss:737_1:300.0"), ServerBidder.NOTICES);
        assertFalse(c.isNotReady());
    }

    @Test
    public void waterfallWinIsNotifiedOnlyBeforeWinner() {
        Fills.set("s1", 3.0);
        Fills.set("737_1", 1.0);
        BidController c = controller("Splash", adz(3, bid(886, "s1,s2", 0, 0), bid(737, "737_1,x", 1, 0)));
        c.startGitBid();
        awaitBidPrice();

        assertFalse(c.isBidWon(0.01, 7, true));
        assertEquals("0.01000000", c.getWinPriceMap().get("winPrice"));
        assertEquals("0.00300000", c.getWinPriceMap().get("losePrice"));
        assertEquals("886", c.getWinPriceMap().get("losePlat"));
        assertTrue(ServerBidder.NOTICES.isEmpty());
        assertTrue(c.isBidWonFailed());
        c.notifyBeforeWinner();
        assertEquals(Arrays.asList("loss:s1:1000.0", "loss:737_1:1000.0"), ServerBidder.NOTICES);
    }

    @Test
    public void noBidThenTimeoutReportsLossWithZeroPrices() {
        BidController c = controller("Splash", adz(2, bid(886, "s1,s2", 0, 0)));
        c.startGitBid();
        awaitBidPrice();
        assertTrue(heard(events, "onAdBidPrice:0"));
        assertNull(c.getBidAdapter());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(c.isBidWon(0.5, 7, false));
        assertEquals("0", c.getWinPriceMap().get("winPrice"));
        assertEquals("0", c.getWinPriceMap().get("losePrice"));
        assertEquals("-1", c.getWinPriceMap().get("losePlat"));
        assertTrue(c.isNotReady());
    }

    @Test
    public void bidBelowFloorDoesNotWin() {
        Fills.set("slotI", 0.3);
        BidController c = controller("Splash", adz(3, bid(122, "app1,slotI", 1, 50)));
        c.startGitBid();
        awaitBidPrice();
        assertTrue(heard(events, "onAdBidPrice:0"));
        assertFalse(c.isSuccessBid());
    }

    @Test
    public void longAndSharedIdsFindTheirAdapter() {
        Fills.set("854_1", 1.0);
        BidController c = controller("Splash", adz(3, bid(999, "a,b", 1, 0), bid(85401, "854_1,x", 1, 0)));
        c.startGitBid();
        awaitBidPrice();
        assertTrue(heard(events, "onAdBidPrice:85401"));
        assertEquals(85401, c.getBidAdapter().getAdPlatId());
    }
}
