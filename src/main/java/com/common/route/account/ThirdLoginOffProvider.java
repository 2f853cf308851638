/*
 * Declares a routable contract for logging off through an embedded third-party login library and
 * for signalling that log-off succeeded.
 */
package com.common.route.account;

import router.facade.template.RouteProvider;

public interface ThirdLoginOffProvider extends RouteProvider {

    /**
     * 获取内嵌三方登陆库的版本
     */
    String getProviderVersion();

    public void doLogOff();

    public void doLogOffSuccess();
}
