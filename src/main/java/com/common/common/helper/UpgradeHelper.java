/*
 * Forwards upgrade calls to one of two router services, each looked up afresh and logged on every
 * call. ForeignUpgradeProvider handles activity lifecycle, config loading, dialogs and the
 * update-entrance check, while UpgradeProvider handles the welcome config load and the upgrade
 * dialog marked as the domestic API. No state is kept between calls, so a provider registered
 * later is picked up by the next call. When a provider is missing, void calls do nothing and the
 * two calls that return or report a result fall back to fixed values.
 */
package com.common.common.helper;

import android.app.Activity;
import android.content.Context;

import com.common.common.utils.LogUtil;
import com.common.route.upgrade.ForeignUpgradeProvider;
import com.common.route.upgrade.IUpgradeCallBack;
import com.common.route.upgrade.UpgradeProvider;

public class UpgradeHelper {
    /**
     * Log tag shared by every method; each call logs its method name before the lookup, even when
     * no provider is found.
     */
    private static String TAG = "UpgradeHelper";

    /**
     * Only this lifecycle forward passes the Activity; resume, pause and destroy pass nothing, and
     * nothing here checks that they arrive in order.
     */
    public static void onActivityCreate(Activity activity) {
        LogUtil.d(TAG, "call onActivityCreate method");
        ForeignUpgradeProvider mRouteService = router.core.ServiceRouter.getInstance()
                .getService(ForeignUpgradeProvider.class);
        if (mRouteService != null)
            mRouteService.onActivityCreate(activity);
    }

    public static void onActivityResume() {
        LogUtil.d(TAG, "call onActivityResume method");
        ForeignUpgradeProvider mRouteService = router.core.ServiceRouter.getInstance()
                .getService(ForeignUpgradeProvider.class);
        if (mRouteService != null)
            mRouteService.onActivityResume();
    }

    public static void onActivityPause() {
        LogUtil.d(TAG, "call onActivityPause method");
        ForeignUpgradeProvider mRouteService = router.core.ServiceRouter.getInstance()
                .getService(ForeignUpgradeProvider.class);
        if (mRouteService != null)
            mRouteService.onActivityPause();
    }

    public static void onActivityDestroy() {
        LogUtil.d(TAG, "call onActivityDestroy method");
        ForeignUpgradeProvider mRouteService = router.core.ServiceRouter.getInstance()
                .getService(ForeignUpgradeProvider.class);
        if (mRouteService != null)
            mRouteService.onActivityDestroy();
    }

    public static void showClickDialog() {
        LogUtil.d(TAG, "call showClickDialog method");
        ForeignUpgradeProvider mRouteService = router.core.ServiceRouter.getInstance()
                .getService(ForeignUpgradeProvider.class);
        if (mRouteService != null)
            mRouteService.showClickDialog();
    }

    /**
     * Any Context is accepted and handed to the provider as is.
     */
    public static void doLoadConfig(Context context) {
        LogUtil.d(TAG, "call doLoadConfig method");
        ForeignUpgradeProvider mRouteService = router.core.ServiceRouter.getInstance()
                .getService(ForeignUpgradeProvider.class);
        if (mRouteService != null)
            mRouteService.doLoadConfig(context);
    }

    public static void showConfigDialog(Context context) {
        LogUtil.d(TAG, "call showConfigDialog method");
        ForeignUpgradeProvider mRouteService = router.core.ServiceRouter.getInstance()
                .getService(ForeignUpgradeProvider.class);
        if (mRouteService != null)
            mRouteService.showConfigDialog(context);
    }

    /**
     * 国内升级服务API
     */
    public static void onWelcomeLoadConfig() {
        // Uses UpgradeProvider, not ForeignUpgradeProvider; the two are looked up independently,
        // so one group of calls may work while the other does nothing.
        LogUtil.d(TAG, "call onWelcomeLoadConfig method");
        UpgradeProvider mRouteService = router.core.ServiceRouter.getInstance()
                .getService(UpgradeProvider.class);
        if (mRouteService != null)
            mRouteService.onWelcomeLoadConfig();
    }

    /**
     * 国内升级服务API
     */
    public static void showUpgradeDialog(IUpgradeCallBack callBack) {
        LogUtil.d(TAG, "call showUpgradeDialog method");
        UpgradeProvider mRouteService = router.core.ServiceRouter.getInstance()
                .getService(UpgradeProvider.class);
        // If no provider is registered, a non-null callback gets showDialogCallback(0) at once, so
        // callers waiting on it still continue.
        if (mRouteService != null)
            mRouteService.showUpgradeDialog(callBack);
        else if (callBack != null)
            callBack.showDialogCallback(0);
    }

    /**
     * V:检查显示更新入口
     *
     * @return boolean 是否显示更新入口
     */
    public static boolean checkShowUpdateEntrance() {
        LogUtil.d(TAG, "call checkShowUpdateEntrance method");
        ForeignUpgradeProvider mRouteService = router.core.ServiceRouter.getInstance()
                .getService(ForeignUpgradeProvider.class);
        if (mRouteService != null)
            return mRouteService.checkShowUpdateEntrance();
        // False when no foreign provider is registered, so callers get false by default.
        return false;

    }

}
