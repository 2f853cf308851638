/*
 * Sends ad statistics through StatisticUtils, each as one named event with an ad_id parameter.
 * Request, fill and real-time show events go out on every call. The show-once and finish-once
 * events are gated by two per-id sets held in the process-wide instance, and these sets only grow.
 */
package app.ads.helium;

import android.text.TextUtils;

import com.common.common.utils.StatisticUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Statistics of the ads that Chartboost mediation fills through a partner network. Each ad is
 * named by its partner and format code; the "once" events go out once per ad id.
 */
public class HeliumReportManager {
    private static final HeliumReportManager instance = new HeliumReportManager();

    private final Set<String> shownOnce = new HashSet<>();
    private final Set<String> finishedOnce = new HashSet<>();

    public static HeliumReportManager getInstance() {
        return instance;
    }

    /**
     * The ad id of a partner's fill for a format code (0 banner, 1 interstitial, 4 rewarded), or
     * "" when no partner filled.
     */
    public String findAdId(String partnerId, int formatCode) {
        if (TextUtils.isEmpty(partnerId)) {
            return "";
        }
        // Example: partner "p" with format code 4 gives "p_4".
        return partnerId + "_" + formatCode;
    }

    public void reportRequest(String adId) {
        report("helium_ad_request", adId);
    }

    public void reportFill(String adId) {
        report("helium_ad_fill", adId);
    }

    public void reportRealTime(String adId) {
        report("helium_ad_show", adId);
    }

    public void reportShowOnce(String adId) {
        if (once(shownOnce, adId)) {
            report("helium_ad_show_once", adId);
        }
    }

    public void reportFinishOnce(String adId) {
        if (once(finishedOnce, adId)) {
            report("helium_ad_finish_once", adId);
        }
    }

    /**
     * Synchronized so that two threads cannot both see an id as new; Set.add returns true only the
     * first time an id is added.
     */
    private synchronized boolean once(Set<String> done, String adId) {
        return done.add(adId);
    }

    private void report(String event, String adId) {
        HashMap<String, Object> params = new HashMap<>();
        // Every event carries only this one key.
        params.put("ad_id", adId);
        StatisticUtils.onNewEvent(event, params);
    }
}
