/*
 * Static pass-through to the routed BlueToothProvider for init, activity results and teardown,
 * looking the provider up on each call.
 */
package com.common.common.helper;

import android.content.Context;
import android.content.Intent;

import com.common.route.bluetooth.BlueToothProvider;

/**
 * Static facade over the routed BlueToothProvider; every call does nothing when no bluetooth module
 * is linked.
 */
public class BluetoothHelper {

    public static void init(Context context) {
        BlueToothProvider mRouteService = router.core.ServiceRouter.getInstance().getService(BlueToothProvider.class);
        if (mRouteService != null) {
            mRouteService.init(context);
        }
    }

    public static void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every activity result; the provider decides whether the request code is its
        // own.
        BlueToothProvider mRouteService = router.core.ServiceRouter.getInstance().getService(BlueToothProvider.class);
        if (mRouteService != null) {
            mRouteService.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Teardown maps to the provider's onDestroy.
     */
    public static void release() {
        BlueToothProvider mRouteService = router.core.ServiceRouter.getInstance().getService(BlueToothProvider.class);
        if (mRouteService != null) {
            mRouteService.onDestroy();
        }
    }
}
