/*
 * Singleton that forwards ad setup, interstitial control and activity lifecycle events to
 * whichever AdsManagerProvider the service router returns. Every method repeats the same lookup
 * and null check. The class therefore holds no state, and a missing module turns each call into a
 * no-op.
 */
package com.common.common.helper;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.common.route.ads.AdsManagerProvider;

/**
 * Facade over the routed AdsManagerProvider. Each call looks the service up and does nothing (or
 * answers false) when no ads module is linked.
 */
public class AdsManagerHelper {
    private static final AdsManagerHelper instance = new AdsManagerHelper();

    public static AdsManagerHelper getInstance() {
        return instance;
    }

    /**
     * Looked up on every call rather than cached, so each call reflects the router's current
     * registration.
     */
    private AdsManagerProvider provider() {
        return router.core.ServiceRouter.getInstance().getService(AdsManagerProvider.class);
    }

    public void initAds(Context context) {
        AdsManagerProvider mRouteService = provider();
        if (mRouteService != null) {
            mRouteService.initAds(context);
        }
    }

    public void startRquestAds(Context context) {
        AdsManagerProvider mRouteService = provider();
        if (mRouteService != null) {
            mRouteService.startRquestAds(context);
        }
    }

    public boolean isNoPlayInterstitial() {
        AdsManagerProvider mRouteService = provider();
        // Answers false when no provider is found, without asking any module.
        return mRouteService != null && mRouteService.isNoPlayInterstitial();
    }

    public void willShowInterstitial() {
        AdsManagerProvider mRouteService = provider();
        if (mRouteService != null) {
            mRouteService.willShowInterstitial();
        }
    }

    public void exitInterstitial() {
        AdsManagerProvider mRouteService = provider();
        if (mRouteService != null) {
            mRouteService.exitInterstitial();
        }
    }

    /**
     * Forwards every result unfiltered; the provider decides which request codes are its own.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AdsManagerProvider mRouteService = provider();
        if (mRouteService != null) {
            mRouteService.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onConfigurationChanged(Context context, Configuration newConfig) {
        AdsManagerProvider mRouteService = provider();
        if (mRouteService != null) {
            mRouteService.onConfigurationChanged(context, newConfig);
        }
    }

    /**
     * The level is passed on unchanged.
     */
    public void onTrimMemory(int level) {
        AdsManagerProvider mRouteService = provider();
        if (mRouteService != null) {
            mRouteService.onTrimMemory(level);
        }
    }

    public void onPause() {
        AdsManagerProvider mRouteService = provider();
        if (mRouteService != null) {
            mRouteService.onPause();
        }
    }

    public void onResume() {
        AdsManagerProvider mRouteService = provider();
        if (mRouteService != null) {
            mRouteService.onResume();
        }
    }

    public void onGameActDestroy() {
        AdsManagerProvider mRouteService = provider();
        if (mRouteService != null) {
            mRouteService.onGameActDestroy();
        }
    }

    public void onDestory() {
        AdsManagerProvider mRouteService = provider();
        if (mRouteService != null) {
            mRouteService.onDestory();
        }
    }
}
