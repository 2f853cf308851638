package com.common.route.upgrade;

import android.app.Activity;
import android.content.Context;

import router.facade.template.RouteProvider;

public interface ForeignUpgradeProvider extends RouteProvider {
    void onActivityCreate(Activity activity);

    void onActivityResume();

    void onActivityPause();

    void onActivityDestroy();

    void showClickDialog();

    void doLoadConfig(Context context);

    void showConfigDialog(Context context);

    boolean checkShowUpdateEntrance();

    String getProviderVersion();
}
