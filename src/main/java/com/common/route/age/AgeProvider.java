/*
 * Declares a routable contract for showing an age prompt with a callback, and for querying its
 * stored value and whether it may be shown.
 */
package com.common.route.age;

import router.facade.template.RouteProvider;

import android.app.Activity;

import com.common.common.managers.ShowAgeCallBack;

public interface AgeProvider extends RouteProvider {
    /**
     * Interface constant, implicitly public static final for every implementer.
     */
    String TAG = "AgeProvider";

    void showAge(Activity act, String pkg_name, ShowAgeCallBack showAgeCallBack);

    boolean getAgeVaule();

    String getProviderVersion();

    String canShowAgeOnline();

    boolean canShowBySp();
}
