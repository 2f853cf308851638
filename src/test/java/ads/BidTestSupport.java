/*
 * Holds shared helpers for the bidding tests. They build BidConfig and AdzConfig values, record
 * listener calls into a synchronized list, and wait on the Robolectric main looper, polling it
 * until a condition holds or ten seconds pass.
 */
package ads;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import ads.bidding.base.AdEventListener;
import ads.core.config.AdzConfig;
import ads.core.config.BidConfig;

/** Configs, an event recorder and looper waits shared by the bidding tests. */
final class BidTestSupport {
    private BidTestSupport() {
    }

    /**
     * Fills a fresh BidConfig from the arguments; any field not set here keeps its default.
     */
    static BidConfig bid(int platformId, String adIdVals, int adzType, double floorPrice) {
        BidConfig b = new BidConfig();
        b.platformId = platformId;
        b.adIdVals = adIdVals;
        b.adzType = adzType;
        b.floorPrice = floorPrice;
        return b;
    }

    static AdzConfig adz(double bidTimeOut, BidConfig... bids) {
        AdzConfig a = new AdzConfig();
        a.adzCode = "adz1";
        a.bidTimeOut = bidTimeOut;
        // Copies the bids into a new ArrayList, so the returned config owns a list it can change.
        a.bidPlatVirIds = new ArrayList<>(Arrays.asList(bids));
        return a;
    }

    /** A listener that records each call as "name" or "name:firstArg". */
    static AdEventListener recorder(final List<String> events) {
        // A dynamic proxy answers every AdEventListener method with null. That only works while
        // those methods return void or an object type.
        return (AdEventListener) Proxy.newProxyInstance(AdEventListener.class.getClassLoader(),
                new Class<?>[]{AdEventListener.class}, (proxy, m, args) -> {
                    events.add(m.getName() + (args != null && args.length > 0 ? ":" + args[0] : ""));
                    return null;
                });
    }

    static List<String> events() {
        // The list is synchronized because recorder callbacks may arrive on background auction
        // threads while the test thread reads them.
        return Collections.synchronizedList(new ArrayList<>());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, while background auctions run. */
    static void idleUntil(BooleanSupplier condition) {
        // Fails the test once ten seconds pass, so a condition that never holds cannot hang the
        // run.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not reached");
            }
            idle();
            try {
                // A 5 ms pause between polls gives background threads time to post to the looper.
                // An interrupt becomes an AssertionError so the test fails instead of looping on.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static boolean heard(List<String> events, String event) {
        // Locks the list, because a synchronizedList keeps other threads from adding while it is
        // read only when the caller holds its lock.
        synchronized (events) {
            return events.contains(event);
        }
    }

    static boolean heardPrefix(List<String> events, String prefix) {
        synchronized (events) {
            for (String e : events) {
                if (e.startsWith(prefix)) {
                    return true;
                }
            }
            return false;
        }
    }
}
