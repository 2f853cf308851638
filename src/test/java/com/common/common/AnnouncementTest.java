/*
 * Runs AnnouncementUtil against a local HttpServer whose status and body each test sets, and
 * checks when the fetched announcement appears as an AlertDialog and which statistic events are
 * logged. setServerUrl points the app's URL setting at that server. fetch() waits for the server
 * to answer and for the reply to reach the main looper, then runs it. Events are counted by
 * substring in ShadowLog, which setUp clears. An id already shown is fetched but not shown again,
 * an announcement with no live activity waits for a later fetch, and bad replies are only logged.
 */
package com.common.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.common.common.announcement.AnnouncementUtil;
import com.common.common.announcement.net.AnnouncementApi;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Announcements fetched from a local stand-in of the announcement server.
 */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementTest {
    private HttpServer server;
    /**
     * The status and body fields are volatile because the server thread reads what the test thread
     * writes between fetches.
     */
    private volatile int status = 200;
    private volatile String body = "";
    private final AtomicInteger requests = new AtomicInteger();
    /**
     * The server thread writes this list. The test reads it only after fetch() has seen the
     * request counter move.
     */
    private final List<String> queries = new ArrayList<>();
    private Activity act;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/announcement", exchange -> {
            queries.add(exchange.getRequestURI().getQuery());
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
            // The counter moves only after the response stream is closed, so fetch() cannot stop
            // waiting before the reply is complete.
            requests.incrementAndGet();
        });
        server.start();
        // This must come before any fetch, because the announcement URL is read from application
        // meta-data.
        setServerUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/announcement");
        act = Robolectric.buildActivity(Activity.class).setup().get();
        // The dialog is built on the main activity registered here, and one test replaces it later
        // with a new activity.
        UserAppHelper.getInstance().setMainAct(act);
        // Clearing the log drops entries from activity setup, so event counts start at zero.
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Writes into the mutable package info of com.common.game, so later reads of the setting
     * return the local server URL.
     */
    private static void setServerUrl(String url) {
        // the manifest meta-data SettingHelper reads
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.common.game").applicationInfo.metaData
                .putString(AnnouncementApi.URL_SETTING, url);
    }

    /** Starts a fetch and runs its answer on the main thread. */
    private void fetch() throws InterruptedException {
        // The snapshot makes the loop wait for this fetch's request, not one counted earlier.
        int before = requests.get();
        AnnouncementUtil.getInstance().initInGameFirstSceneLoadEnd(act);
        long end = System.currentTimeMillis() + 5000;
        // The loop continues until the server has answered and the main looper has queued work,
        // meaning the reply was posted. Five seconds without both fails the test.
        while (requests.get() == before || shadowOf(Looper.getMainLooper()).isIdle()) {
            assertTrue("no answer from the announcement request", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
        // Running the posted reply shows the dialog or logs the outcome.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int events(String name) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // The match is by substring, so any log line containing the name counts.
            if (item.msg != null && item.msg.contains(name)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void newAnnouncementIsShownOnceAndReported() throws Exception {
        body = "{\"id\":\"stop-1\",\"title\":\"Maintenance\",\"content\":\"Servers stop at 2:00\",\"type\":1}";
        fetch();
        // The package name travels as the pkg query parameter, and the failure message prints the
        // whole query.
        assertTrue(queries.get(0), queries.get(0).contains("pkg=com.common.game"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Servers stop at 2:00", shadowOf(dialog).getMessage().toString());
        assertEquals(1, events("announcement_request_success"));
        assertEquals(1, events("announcement_show"));

        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, events("announcement_close"));
        // By the time the type 1 dialog is dismissed, close and stop_service have each been logged
        // once.
        assertEquals(1, events("stop_service"));

        // the same announcement again: fetched, not shown
        ShadowDialog.reset();
        fetch();
        assertEquals(2, events("announcement_request_success"));
        // ShadowDialog.reset() cleared the last dialog, so null here means the second fetch
        // created none.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, events("announcement_show"));
    }

    @Test
    public void announcementWithNoActivityUpWaitsForTheNextFetch() throws Exception {
        body = "{\"id\":\"stop-2\",\"title\":\"Maintenance\",\"content\":\"Servers stop\",\"type\":1}";
        // With the main activity finishing, the fetched announcement is held. A new main activity
        // and a second fetch then show it.
        act.finish();
        fetch();
        assertNull(ShadowDialog.getLatestDialog());
        UserAppHelper.getInstance().setMainAct(Robolectric.buildActivity(Activity.class).setup().get());
        fetch();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void failedOrBadFetchIsOnlyLogged() throws Exception {
        // Three replies come in turn: a 500, a 200 with non-JSON text, and an empty JSON object.
        // Only the last counts as a successful request, and none shows a dialog or finishes the
        // activity.
        status = 500;
        body = "down";
        fetch();
        body = "not json";
        status = 200;
        fetch();
        body = "{}";
        fetch();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, events("announcement_request_success"));
        assertEquals(0, events("announcement_show"));
        assertFalse(act.isFinishing());
    }
}
