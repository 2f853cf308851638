/*
 * Provides the base for the per-platform ad tests. Each test gets a fresh activity with a
 * RelativeLayout container, and the stubbed fills are cleared after it. Helpers start a platform
 * SDK, run a bid while pumping the main looper, and collect listener events, which take() returns
 * in batches since the last call.
 */
package adtests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.jh.adapters.InitManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ads.bidding.base.AdBidderBase;
import ads.bidding.base.AdEventListener;
import ads.core.config.BidConfig;
import adstub.Fills;

/** What the ad tests share: an activity with a banner container, the looper, a listener that records. */
@RunWith(RobolectricTestRunner.class)
public abstract class AdTestBase {
    protected Activity activity;
    protected RelativeLayout container;
    /**
     * One recorder per test instance, so its events never mix across tests.
     */
    protected final Events events = new Events();

    @Before
    public void setUpActivity() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new RelativeLayout(activity);
        // The container becomes the activity's content view, so banners and natives shown into it
        // are attached to a live view tree.
        activity.setContentView(container);
    }

    @After
    public void clearFills() {
        Fills.clear();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Unlike the bidding helper, this leaves the floor price at its default.
     */
    protected static BidConfig config(int platformId, String adIdVals, int adzType) {
        BidConfig c = new BidConfig();
        c.platformId = platformId;
        c.adIdVals = adIdVals;
        c.adzType = adzType;
        return c;
    }

    /**
     * Callbacks are delivered through the main looper, so the single idle() must be enough for
     * onInitSucceed to run. Otherwise the assertion fails. A failure callback records nothing and
     * also fails the assertion.
     */
    protected void init(InitManager manager, String appId) {
        final boolean[] started = new boolean[1];
        manager.initSDK(activity, appId, new InitManager.InitListener() {
            @Override
            public void onInitSucceed(Object o) {
                started[0] = true;
            }

            @Override
            public void onInitFail(Object o) {
            }
        });
        idle();
        assertTrue(started[0]);
    }

    /** Runs bid(latch), idling the main looper until the latch is down, and returns the price. */
    protected static double bid(AdBidderBase ad) throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        ad.bid(latch);
        // Polls at most 100 times at 20 ms each, about two seconds, idling the looper between
        // waits so bid callbacks posted there can count the latch down.
        for (int i = 0; i < 100 && latch.getCount() > 0; i++) {
            idle();
            latch.await(20, TimeUnit.MILLISECONDS);
        }
        assertEquals("bid never counted the latch down", 0, latch.getCount());
        // The price is read only after the latch reached zero, so it reflects the finished bid.
        // For example, a 0 price means no fill.
        return ad.getPrice();
    }

    /** Listener that records each event by name. */
    protected static class Events implements AdEventListener {
        final List<String> list = new ArrayList<>();

        List<String> take() {
            // Idles first so callbacks still queued on the main looper are recorded. The list is
            // then copied and cleared, so each call returns only the events since the previous
            // one.
            idle();
            List<String> out = new ArrayList<>(list);
            list.clear();
            return out;
        }

        @Override public void onAdLoaded() { list.add("loaded"); }
        @Override public void onAdLoadFailed() { list.add("loadFailed"); }
        @Override public void onAdClick() { list.add("click"); }
        @Override public void onAdRequest() { list.add("request"); }
        @Override public void onAdShow() { list.add("show"); }
        /**
         * The failure code is dropped, so tests compare only event names.
         */
        @Override public void onAdShowFailed(String code) { list.add("showFailed"); }
        @Override public void onAdClosed() { list.add("closed"); }
        @Override public void onAdCompleted() { list.add("completed"); }
        @Override public void onAdBidPrice(int platId) { list.add("price"); }
        @Override public void onAdBidAuction() { list.add("auction"); }
        @Override public void onAdRewarded(String name) { list.add("rewarded"); }
    }
}
