package com.common.route.upgrade;

import router.facade.template.RouteProvider;

/**
 * 国内升级服务
 */
public interface UpgradeProvider extends RouteProvider {
    void onWelcomeLoadConfig();

    void showUpgradeDialog(IUpgradeCallBack callBack);

    String getProviderVersion();
}
