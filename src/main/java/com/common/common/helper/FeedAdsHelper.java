/*
 * Singleton that passes feed ad initialisation to the routed FeedNativeProvider's
 * initGameOverBigAds, with its flags unchanged.
 */
package com.common.common.helper;

import android.app.Activity;

import com.common.route.feednative.FeedNativeProvider;

/**
 * Facade over the routed FeedNativeProvider; it does nothing when no feed ads module is linked.
 */
public class FeedAdsHelper {
    private static final FeedAdsHelper instance = new FeedAdsHelper();

    public static FeedAdsHelper getInstance() {
        return instance;
    }

    /**
     * 初始化豆腐块广告位、大图广告位
     */
    public void init(Activity act, boolean arg_b, boolean arg_screenOrientationPortrait) {
        // The two booleans are passed on in the same order, and nothing here checks them.
        FeedNativeProvider mRouteService = router.core.ServiceRouter.getInstance().getService(FeedNativeProvider.class);
        if (mRouteService != null) {
            mRouteService.initGameOverBigAds(act, arg_b, arg_screenOrientationPortrait);
        }
    }
}
