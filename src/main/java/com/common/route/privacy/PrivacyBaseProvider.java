/*
 * Declares a routable contract for privacy checks and navigation. It answers whether user info may
 * be collected and whether domestic or foreign privacy screens apply, and it opens policy, terms
 * or privacy activities.
 */
package com.common.route.privacy;

import android.app.Activity;
import android.content.Context;

import router.facade.template.RouteProvider;

public interface PrivacyBaseProvider extends RouteProvider {
    public boolean allowCollectUserInfo();
    public boolean isAllowCollectUserInfoNorLogError();

    void enableTempAlreadyAgree();

    boolean isShowForeignPrivacy(Context context);
    boolean isShowPrivacy(Context context);

    void gotoPrivacyPolicy(Activity activity);

    void gotoTermsService(Activity activity);

    void gotoPrivacyForeign(Activity activity);

    void gotoTermsServiceForeign(Activity activity);

    void openPrivacyActivity(Activity context, String title, boolean windowOrientationPortrait);

    /**
     * Offline variant that passes a file path and an asset file name alongside the title, with no
     * orientation flag.
     */
    void openPrivacyActivityWithOffline(Activity context, String title, String filePath, String assetsFile);

    /**
     * The caller pushes background state in through this setter, and getOccasionLimitation returns
     * a boolean decided by the implementation.
     */
    public void setAppEnterBackgroundState(boolean isAppEnterBack);

    public boolean getOccasionLimitation();

    String getProviderVersion();
}
