/*
 * Forwards init, exit, lifecycle, activity-result, permission and touch calls one-to-one to the
 * PayProvider that the ServiceRouter returns, through a single eager instance. The provider is
 * looked up again on every call rather than cached, so each call uses whatever the router returns
 * at that moment.
 */
package com.common.ad;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;

import com.common.route.pay.PayProvider;

/**
 * 支付模版: facade over the routed PayProvider. Each call does nothing (or answers false) when no
 * pay module is linked.
 */
public class PayManagerTemplate {
    private static final PayManagerTemplate instance = new PayManagerTemplate();

    public static PayManagerTemplate getInstance() {
        return instance;
    }

    /**
     * Not cached here; every public method calls this once and keeps the result in a local, so its
     * null check and the forwarded call use the same provider.
     */
    private PayProvider provider() {
        return router.core.ServiceRouter.getInstance().getService(PayProvider.class);
    }

    public void init(Context context) {
        PayProvider mRouteService = provider();
        if (mRouteService != null) {
            mRouteService.init(context);
        }
    }

    public boolean supportExit() {
        PayProvider mRouteService = provider();
        // Short-circuits, so supportExit is asked only when a provider exists.
        return mRouteService != null && mRouteService.supportExit();
    }

    public void exit(Context context) {
        PayProvider mRouteService = provider();
        if (mRouteService != null) {
            // exit is forwarded whatever supportExit answers.
            mRouteService.exit(context);
        }
    }

    public void onStart() {
        PayProvider mRouteService = provider();
        if (mRouteService != null) {
            mRouteService.onStart();
        }
    }

    public void onResume() {
        PayProvider mRouteService = provider();
        if (mRouteService != null) {
            mRouteService.onResume();
        }
    }

    public void onPause() {
        PayProvider mRouteService = provider();
        if (mRouteService != null) {
            mRouteService.onPause();
        }
    }

    public void onStop() {
        PayProvider mRouteService = provider();
        if (mRouteService != null) {
            mRouteService.onStop();
        }
    }

    public void onDestroy() {
        PayProvider mRouteService = provider();
        if (mRouteService != null) {
            mRouteService.onDestroy();
        }
    }

    /**
     * The arguments pass through unchanged, with no check on the data intent.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PayProvider mRouteService = provider();
        if (mRouteService != null) {
            mRouteService.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PayProvider mRouteService = provider();
        if (mRouteService != null) {
            mRouteService.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void dispatchTouchEvent(MotionEvent ev) {
        PayProvider mRouteService = provider();
        if (mRouteService != null) {
            // Touch events are forwarded, but the void return gives the caller no way to learn
            // whether one was consumed.
            mRouteService.dispatchTouchEvent(ev);
        }
    }
}
