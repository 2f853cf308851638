/*
 * Forwards sensitive-word lookups to a SensitiveWordProvider fetched from the service router on
 * each call. When no provider is registered, each method falls back in its own way, from an
 * empty-string callback to doing nothing.
 */
package com.common.common.helper;

import com.common.common.utils.ResultCallback;
import com.common.route.sensitiveword.SensitiveWordProvider;

import java.util.Set;

public class SensitiveWordHelper {

    public static void getSensitiveWordByUrl(String url, ResultCallback<String> callBack) {
        SensitiveWordProvider mRouteService = router.core.ServiceRouter.getInstance()
                .getService(SensitiveWordProvider.class);
        if (mRouteService != null) {
            mRouteService.getSensitiveWordByUrl(url, callBack);
        } else if (callBack != null) {
            // Without a provider the callback receives an empty string, and a null callback is
            // skipped.
            callBack.onResult("");
        }
    }

    public static void init() {
        SensitiveWordProvider mRouteService = router.core.ServiceRouter.getInstance()
                .getService(SensitiveWordProvider.class);
        if (mRouteService != null) {
            mRouteService.init();
        }
    }

    public static Set<String> getSensitiveWord(String content) {
        SensitiveWordProvider mRouteService = router.core.ServiceRouter.getInstance()
                .getService(SensitiveWordProvider.class);
        if (mRouteService != null) {
            return mRouteService.getSensitiveWord(content);
        }
        // Null means no provider is registered, so callers must check for it before iterating.
        return null;
    }

    public static void checkThirdSensitiveInfo(int type, String name, String content, ResultCallback<String> callBack) {
        SensitiveWordProvider mRouteService = router.core.ServiceRouter.getInstance()
                .getService(SensitiveWordProvider.class);
        if (mRouteService != null) {
            // Without a provider the callback is never called.
            mRouteService.checkThirdSensitiveInfo(type, name, content, callBack);
        }
    }
}
