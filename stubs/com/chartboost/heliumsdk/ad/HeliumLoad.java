/*
 * Stand-in for the Chartboost Mediation SDK (not one of its classes): one load answered from the
 * shared fill registry (adstub.Fills, by placement name). A fill gives no error and partner ad load
 * ids with "price" (the fill's price, USD eCPM) and "partner_id" (the fill's payload, if any); no
 * fill gives an empty map and a no-fill error.
 */
package com.chartboost.heliumsdk.ad;

import android.os.Handler;
import android.os.Looper;

import com.chartboost.heliumsdk.domain.ChartboostMediationAdException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import adstub.Fills;

final class HeliumLoad {
    final String loadId = UUID.randomUUID().toString();
    final Map<String, String> partnerAdLoadIds = new HashMap<>();
    final ChartboostMediationAdException error;

    HeliumLoad(String placementName) {
        Fills.Fill fill = Fills.get(placementName);
        if (fill == null) {
            error = new ChartboostMediationAdException(ChartboostMediationAdException.LOAD_FAILURE_NO_FILL, "No fill for " + placementName);
            return;
        }
        error = null;
        partnerAdLoadIds.put("price", String.valueOf(fill.price));
        if (fill.payload != null) {
            partnerAdLoadIds.put("partner_id", fill.payload);
        }
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
