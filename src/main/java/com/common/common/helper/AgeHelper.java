/*
 * Forwards age-check calls to an AgeProvider fetched from the service router on each call, with
 * fixed fallbacks when none is registered.
 */
package com.common.common.helper;

import android.app.Activity;

import com.common.common.managers.ShowAgeCallBack;
import com.common.route.age.AgeProvider;

public class AgeHelper {

    public static void showAge(Activity activity, String from, ShowAgeCallBack callBack) {
        AgeProvider mRouteService = router.core.ServiceRouter.getInstance().getService(AgeProvider.class);
        if (mRouteService != null) {
            mRouteService.showAge(activity, from, callBack);
        } else {
            // Without a provider the callback fires at once with (true, false), so callers are not
            // left waiting.
            callBack.ageFinish(true, false);
        }
    }

    public static boolean isAgeOnlineEnabled() {
        AgeProvider mRouteService = router.core.ServiceRouter.getInstance().getService(AgeProvider.class);
        // True only when a provider exists and reports exactly the string "2".
        return mRouteService != null && mRouteService.canShowAgeOnline().equals("2");
    }


    public static boolean getAgeValue() {
        AgeProvider mRouteService = router.core.ServiceRouter.getInstance().getService(AgeProvider.class);
        // Defaults to true when no provider is registered.
        return mRouteService == null || mRouteService.getAgeVaule();
    }
}
