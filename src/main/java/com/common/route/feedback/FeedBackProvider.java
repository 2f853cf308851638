/*
 * Declares a routable contract for checking whether feedback is shown and for showing it.
 */
package com.common.route.feedback;

import router.facade.template.RouteProvider;

import android.content.Context;

public interface FeedBackProvider extends RouteProvider {
    boolean isShowFeedback();

    void showFeedback(Context act);

    String getProviderVersion();
}
