package com.common.route.sensitiveword;

import com.common.common.utils.ResultCallback;

import java.util.Set;

import router.facade.template.RouteProvider;

public interface SensitiveWordProvider extends RouteProvider {
    void init();

    void getSensitiveWordByUrl(String url, ResultCallback<String> callBack);

    Set<String> getSensitiveWord(String content);

    void checkThirdSensitiveInfo(int type, String name, String content, ResultCallback<String> callBack);

    String getProviderVersion();
}
