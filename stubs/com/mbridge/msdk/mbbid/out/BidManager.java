/*
 * Stand-in for the Mintegral SDK's BidManager: bid() answers on the main looper from the shared fill
 * registry (adstub.Fills, by unit id): no fill gives onFailed; a fill gives onSuccessed with its
 * price and, as bid token, its payload (a new random token without one).
 */
package com.mbridge.msdk.mbbid.out;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

import adstub.Fills;

public class BidManager {
    private final String placementId;
    private final String unitId;
    private BidListennning listener;

    public BidManager(String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void setBidListener(BidListennning listener) {
        this.listener = listener;
    }

    /**
     * The placement id is never used here, while Mintegral's bid request is made for the placement
     * and unit together.
     */
    public void bid() {
        final Fills.Fill fill = Fills.get(unitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (fill == null) {
                listener.onFailed("no fill for unit " + unitId);
            } else {
                String token = fill.payload != null ? fill.payload : UUID.randomUUID().toString();
                listener.onSuccessed(new BidResponsed(String.valueOf(fill.price), token));
            }
        });
    }
}
