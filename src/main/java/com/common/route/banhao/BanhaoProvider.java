/*
 * Declares a routable contract for showing banhao information and for fetching it as a list, a
 * code or a string, given an activity, a context or no argument.
 */
package com.common.route.banhao;

import router.facade.template.RouteProvider;

import android.app.Activity;
import android.content.Context;

import java.util.List;

public interface BanhaoProvider extends RouteProvider {
    void showBanhao(Context context);

    List<String> getBanhaoByPrivacy(Activity activity);

    String getBanhaoCode();

    String getProviderVersion();

    String getBanhaoInGame(Activity act);

    String getBanhaoString();
}
