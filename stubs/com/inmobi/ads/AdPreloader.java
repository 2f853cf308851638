/*
 * Stand-in for the InMobi SDK (not one of its classes): the preload manager its ads share. It answers
 * on the main looper from the shared fill registry (adstub.Fills, by the placement id as a string):
 * preload() reports the fetch with the fill's price as bid, or a NO_FILL fetch failure; load() then
 * loads the fetched ad (without a preload it looks the fill up itself), or reports NO_FILL.
 */
package com.inmobi.ads;

import android.os.Handler;
import android.os.Looper;

import adstub.Fills;

abstract class AdPreloader implements PreloadManager {
    private final long placementId;
    private Fills.Fill fetched;
    Fills.Fill loaded;
    boolean destroyed;

    AdPreloader(long placementId) {
        this.placementId = placementId;
    }

    abstract boolean hasListener();

    abstract void onFetched(AdMetaInfo info);

    abstract void onFetchFailed(InMobiAdRequestStatus status);

    abstract void onLoaded(AdMetaInfo info);

    abstract void onLoadFailed(InMobiAdRequestStatus status);

    void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed && hasListener()) {
                r.run();
            }
        });
    }

    private static InMobiAdRequestStatus noFill() {
        return new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.NO_FILL);
    }

    @Override
    public void preload() {
        final Fills.Fill fill = Fills.get(String.valueOf(placementId));
        post(() -> {
            fetched = fill;
            if (fill == null) {
                onFetchFailed(noFill());
            } else {
                onFetched(new AdMetaInfo(fill.price));
            }
        });
    }

    @Override
    public void load() {
        final Fills.Fill fill = Fills.get(String.valueOf(placementId));
        post(() -> {
            loaded = fetched != null ? fetched : fill;
            fetched = null;
            if (loaded == null) {
                onLoadFailed(noFill());
            } else {
                onLoaded(new AdMetaInfo(loaded.price));
            }
        });
    }
}
