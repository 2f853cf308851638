/*
 * Stand-in for the Mintegral SDK (not one of its classes): what its bid ad handlers share.
 * loadFromBid(token) answers on the main looper: with a token and a fill for the unit id in the
 * shared registry (adstub.Fills) the ad is ready and loaded is reported, else load failure.
 * showFromBid() reports the show (then completion and close) or, when not ready, a show failure.
 */
package com.mbridge.msdk.out;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import adstub.Fills;

public abstract class BidHandlerBase {
    protected final MBridgeIds ids;
    private boolean ready;

    protected BidHandlerBase(String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    protected abstract boolean hasListener();

    protected abstract void onLoaded();

    protected abstract void onLoadFailed(String msg);

    protected abstract void onShown();

    protected abstract void onShowFailed(String msg);

    private void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (hasListener()) {
                r.run();
            }
        });
    }

    public void loadFromBid(String token) {
        ready = false;
        final Fills.Fill fill = Fills.get(ids.getUnitId());
        post(() -> {
            if (TextUtils.isEmpty(token)) {
                onLoadFailed("bid token is empty");
            } else if (fill == null) {
                onLoadFailed("no fill for unit " + ids.getUnitId());
            } else {
                ready = true;
                onLoaded();
            }
        });
    }

    public boolean isBidReady() {
        return ready;
    }

    public void showFromBid() {
        final boolean wasReady = ready;
        ready = false;
        post(() -> {
            if (wasReady) {
                onShown();
            } else {
                onShowFailed("ad is not ready");
            }
        });
    }
}
