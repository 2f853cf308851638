/*
 * Stand-in for the Pangle SDK (not one of its classes): what its ads share. A load answers on the
 * main looper from the shared fill registry (adstub.Fills, by slot id): before PAGSdk.init it gives
 * onError(NOT_INITIALIZED, ...), with no fill onError(NO_FILL, ...); a fill gives the ad, whose getMediaExtraInfo() "price" is the fill's price.
 * Full-screen show() reports showed, (reward,) dismissed; win/loss notices are logged.
 */
package com.bytedance.sdk.openadsdk.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

import adstub.Fills;

public abstract class PAGBaseAd {
    public static final int NO_FILL = 20001;
    public static final int NOT_INITIALIZED = 20002;

    private final Map<String, Object> mediaExtraInfo = new HashMap<>();
    protected PAGAdInteractionListener interactionListener;
    protected boolean shown;
    protected boolean destroyed;

    protected PAGBaseAd(Fills.Fill fill) {
        mediaExtraInfo.put("price", fill.price);
    }

    protected static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    protected static <T extends PAGBaseAd> void load(String slotId, PAGLoadListener<T> listener, Function<Fills.Fill, T> create) {
        final Fills.Fill fill = Fills.get(slotId);
        post(() -> {
            if (!PAGSdk.isInitSuccess()) {
                listener.onError(NOT_INITIALIZED, "Pangle SDK is not initialized");
            } else if (fill == null) {
                listener.onError(NO_FILL, "No fill for slot " + slotId);
            } else {
                listener.onAdLoaded(create.apply(fill));
            }
        });
    }

    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtraInfo;
    }

    public void win(Double price) {
        // This is only logged here, while the SDK reports the win and its price back to Pangle.
        Log.d("PAGSdk", "win " + price);
    }

    public void loss(Double price, String reason, String winBidder) {
        Log.d("PAGSdk", "loss " + price + " " + reason + " " + winBidder);
    }

    protected void showFullScreen() {
        if (shown || destroyed) {
            return;
        }
        shown = true;
        post(() -> {
            PAGAdInteractionListener l = interactionListener;
            if (l == null || destroyed) {
                return;
            }
            l.onAdShowed();
            onShown(l);
            // Showed and dismissed arrive in one posted task, while the SDK reports dismissal only
            // when the user closes the ad.
            l.onAdDismissed();
        });
    }

    protected void onShown(PAGAdInteractionListener listener) {
    }
}
