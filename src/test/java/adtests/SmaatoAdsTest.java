/*
 * Checks the Smaato banner built from a media bid. The HTML creative is drawn in a WebView inside
 * the container, and impression and click tracker URLs are requested over HTTP. A local HttpServer
 * on a free port records each request path in a blocking queue, so the test can wait up to five
 * seconds for each tracker hit. The click is driven through the WebView client's URL override,
 * which must start an activity, report click and fire the click tracker.
 */
package adtests;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.facebook.biddingkit.bidbean.BidMediaBean;
import com.facebook.biddingkit.gen.SmaatoAdFormat;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import ads.bidders.media.MediaBidResult;
import ads.bidding.base.AdBidderBase;
import ads.facebook.factory.AdControllerFactory;

/** Smaato draws the media bid's creative itself and fires its trackers through Volley. */
public class SmaatoAdsTest extends AdTestBase {
    private HttpServer server;
    /**
     * The handler runs on the server's own thread, so a blocking queue lets the test thread wait
     * on poll for each path.
     */
    private final BlockingQueue<String> hits = new LinkedBlockingQueue<>();

    @Before
    public void startTrackerServer() throws Exception {
        // Port 0 lets the system pick a free port, which url() reads back from the running server.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.add(exchange.getRequestURI().getPath());
            // A length of -1 sends the 200 with no body, which is all a tracker request needs.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopTrackerServer() {
        // stop(0) closes at once, and the next test starts a new server on a new port.
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private AdBidderBase create() {
        return AdControllerFactory.getInstance().createController(SmaatoAdFormat.BANNER, config(886, "a,b", 0), activity);
    }

    private static MediaBidResult mediaBid(BidMediaBean media) {
        // The platform id 886 and placement "b" match the config that create() passes, which pairs
        // "a,b" with 886.
        return new MediaBidResult(90, 886, "b", "SMAATO", "payload", media, true);
    }

    @Test
    public void htmlBannerShowsFiresImpressionAndClickTrackers() throws Exception {
        List<String> clicks = Collections.singletonList(url("/click"));
        List<String> impressions = Collections.singletonList(url("/impression"));
        AdBidderBase ad = create();
        ad.setAdListener(events);
        // In the BidMediaBean constructor the HTML markup is second, the click list fifth and the
        // impression list sixth, as the tracker assertions below bear out.
        ad.loadAd(mediaBid(new BidMediaBean(1, "<html><body>ad</body></html>", null, null, clicks, impressions)));
        ad.showInContainer(container);
        ad.show();
        assertEquals(asList("request", "loaded", "show"), events.take());
        // poll returns null after five seconds without a hit, which fails the comparison.
        assertEquals("/impression", hits.poll(5, TimeUnit.SECONDS));

        // The WebView sits one level down, inside the container's only child.
        WebView webView = (WebView) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        // True means the client consumed the landing URL instead of loading it in the WebView, and
        // the next line shows it started an activity for it.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url("/landing")));
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(asList("click"), events.take());
        assertEquals("/click", hits.poll(5, TimeUnit.SECONDS));

        ad.destroy();
        idle();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void bidWithoutMediaOrContentFailsToLoad() {
        AdBidderBase ad = create();
        ad.setAdListener(events);
        ad.loadAd(mediaBid(null));
        // Both a null media and a media with no markup content fail. Each load still reports
        // request before loadFailed.
        ad.loadAd(mediaBid(new BidMediaBean(1, "", null, null, null, null)));
        assertEquals(asList("request", "loadFailed", "request", "loadFailed"), events.take());
    }
}
