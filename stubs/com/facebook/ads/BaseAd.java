/*
 * Stand-in for the Audience Network SDK (not one of its classes): the load every stand-in ad shares.
 * A load with a bid answers on the main looper from the shared fill registry (adstub.Fills, by
 * placement id): no fill gives onError NO_FILL; a fill whose payload is set accepts only that bid.
 * Nothing is delivered after destroy().
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import adstub.Fills;

abstract class BaseAd implements Ad {
    protected final Context context;
    private final String placementId;
    protected AdListener listener;
    protected boolean loaded;
    protected boolean destroyed;

    BaseAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed && listener != null) {
                r.run();
            }
        });
    }

    void load(AdListener adListener, String bid) {
        listener = adListener;
        loaded = false;
        final Fills.Fill fill = Fills.get(placementId);
        post(() -> {
            if (fill == null) {
                listener.onError(this, new AdError("No fill"));
            } else if (fill.payload != null && !fill.payload.equals(bid)) {
                listener.onError(this, new AdError("Bid payload is not valid for this placement"));
            } else {
                loaded = true;
                onFill(fill);
                listener.onAdLoaded(this);
            }
        });
    }

    void onFill(Fills.Fill fill) {
    }

    public boolean isAdLoaded() {
        return loaded && !destroyed;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
