/*
 * Declares a routable contract for GDPR consent. It shows the dialog in the launcher or in the app
 * with a NewGDPRDelegate callback, and queries consent, EEA location and whether data may be
 * collected or used.
 */
package com.common.route.privacy;

import android.content.Context;

import com.common.common.managers.NewGDPRDelegate;

import router.facade.template.RouteProvider;

public interface GDPRProvider extends RouteProvider {
    String TAG = "GDPRProvider";

    void showGDPRInApp(Context context, int cause, String adsPlace, final NewGDPRDelegate callback);

    void showGDPRInLauncher(Context context, final NewGDPRDelegate callback);

    boolean isAllowShowPersonalAds(Context context);

    boolean isSatisfiedGDPREngagement();

    boolean locationInEeaOrUnknown();

    /**
     * Consent state is also exposed as an int code whose values the implementation defines.
     */
    int getGDPRStateCode(Context context);

    void init(Context context);

    boolean canCollectDataInEEA(Context context);

    boolean canUsePrivacyDataInEEA(Context context);

    /**
     * @return 是否正在显示 GDPR弹窗；
     */
    boolean isShowingGDPRDialog();

    String getProviderVersion();

    boolean isAlreadyAgreedGDPR();
}
