/*
 * Stand-in for the Chartboost Mediation SDK (not one of its classes): what its interstitial and
 * rewarded ads share. load() answers onAdCached on the main looper (see HeliumLoad). show() of a
 * loaded ad reports shown, impression, (rewarded: rewarded) and closed; without one, a show error.
 * Nothing arrives after destroy().
 */
package com.chartboost.heliumsdk.ad;

import com.chartboost.heliumsdk.domain.ChartboostMediationAdException;

abstract class HeliumFullscreenAd {
    private final String placementName;
    private final HeliumFullscreenAdListener listener;
    private final boolean rewarded;
    private volatile HeliumLoad loaded;
    private volatile boolean destroyed;

    HeliumFullscreenAd(String placementName, HeliumFullscreenAdListener listener, boolean rewarded) {
        this.placementName = placementName;
        this.listener = listener;
        this.rewarded = rewarded;
    }

    private void post(final Runnable r) {
        HeliumLoad.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    r.run();
                }
            }
        });
    }

    public void load() {
        loaded = null;
        final HeliumLoad load = new HeliumLoad(placementName);
        post(new Runnable() {
            @Override
            public void run() {
                if (load.error == null) {
                    loaded = load;
                }
                listener.onAdCached(placementName, load.loadId, load.partnerAdLoadIds, load.error);
            }
        });
    }

    /**
     * All callbacks come in one main-looper message with no user action, and onAdClicked is never
     * reported; the SDK closes the ad only when the user dismisses it.
     */
    public void show() {
        final HeliumLoad shown = loaded;
        loaded = null;
        post(new Runnable() {
            @Override
            public void run() {
                if (shown == null) {
                    listener.onAdShown(placementName, new ChartboostMediationAdException(ChartboostMediationAdException.SHOW_FAILURE_AD_NOT_READY, "No ad loaded for " + placementName));
                    return;
                }
                listener.onAdShown(placementName, null);
                listener.onAdImpressionRecorded(placementName);
                if (rewarded) {
                    listener.onAdRewarded(placementName);
                }
                listener.onAdClosed(placementName, null);
            }
        });
    }

    public void clearLoaded() {
        loaded = null;
    }

    public void destroy() {
        destroyed = true;
        loaded = null;
    }
}
