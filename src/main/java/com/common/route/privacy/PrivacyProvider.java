/*
 * Declares a routable contract for the privacy consent flow: showing the prompt and confirm page
 * with a PrivacyDelegate, reopening or closing that page, reading agreement, and controlling
 * permission-alert frequency.
 */
package com.common.route.privacy;

import android.content.Context;

import com.common.common.managers.PrivacyDelegate;

import router.facade.template.RouteProvider;

public interface PrivacyProvider extends RouteProvider {
    void showPrivacy(Context context, PrivacyDelegate delegate);

    void emptyPermissionFrequencyControl();

    void enterConfirmPage(Context context, PrivacyDelegate delegate);

    void enablePermissionAlert();

    void reopenConfirmPage();

    void closeConfirmPage();

    boolean isAgreePrivacy();

    void onDestroy();

    void resetPermissionFrequencyControlStartTime();

    String getProviderVersion();
}
