/*
 * Stand-in for the AppLovin MAX SDK (not one of its classes): what its full-screen ads share.
 * loadAd() answers on the main looper from the shared fill registry (adstub.Fills, by ad unit id):
 * no fill gives onAdLoadFailed NO_FILL; a fill gives onAdLoaded with a MaxAd whose revenue is the
 * fill's price and whose network is the fill's payload ("AppLovin" without one). showAd() reports
 * displayed then hidden, or onAdDisplayFailed when no ad is ready. Nothing arrives after destroy().
 */
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import adstub.Fills;

abstract class MaxFullscreenAd {
    private final String adUnitId;
    private MaxAdListener listener;
    private MaxAd ad;
    private boolean destroyed;

    MaxFullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    private void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed && listener != null) {
                r.run();
            }
        });
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        ad = null;
        final Fills.Fill fill = Fills.get(adUnitId);
        post(() -> {
            if (fill == null) {
                listener.onAdLoadFailed(adUnitId, new Error(MaxError.NO_FILL, "No Fill"));
                return;
            }
            ad = new Ad(fill);
            listener.onAdLoaded(ad);
        });
    }

    public boolean isReady() {
        return ad != null && !destroyed;
    }

    public void showAd() {
        final MaxAd shown = ad;
        ad = null;
        // Displayed and hidden arrive in one posted task, whereas the SDK calls onAdHidden only
        // when the user closes the ad.
        post(() -> {
            if (shown == null) {
                listener.onAdDisplayFailed(null, new Error(MaxError.AD_NOT_READY, "Ad is not ready"));
                return;
            }
            listener.onAdDisplayed(shown);
            listener.onAdHidden(shown);
        });
    }

    public void destroy() {
        destroyed = true;
        ad = null;
    }

    private static final class Ad implements MaxAd {
        private final Fills.Fill fill;

        Ad(Fills.Fill fill) {
            this.fill = fill;
        }

        @Override
        public double getRevenue() {
            return fill.price;
        }

        @Override
        public String getRevenuePrecision() {
            // This is always "exact" here, while the SDK also reports other precisions, such as
            // "estimated", depending on the network.
            return "exact";
        }

        @Override
        public String getNetworkName() {
            return fill.payload == null ? "AppLovin" : fill.payload;
        }
    }

    private static final class Error implements MaxError {
        private final int code;
        private final String message;

        Error(int code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        public int getCode() {
            return code;
        }

        @Override
        public String getMessage() {
            return message;
        }
    }
}
