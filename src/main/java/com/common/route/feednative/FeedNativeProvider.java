/*
 * Declares a routable contract for native feed, icon and game-over ads that are placed by integer
 * screen coordinates and sizes. createFeedWidget hands out an int key, and several calls take a
 * parameter named adWidgetKey to show, hide, size, initialise or remove that widget. Other calls
 * return int statuses or ids whose values the implementation defines. A parallel "New" path loads
 * by count and size and then positions the result by a request id.
 */
package com.common.route.feednative;

import router.facade.template.RouteProvider;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public interface FeedNativeProvider extends RouteProvider {
    int loadAndShowNewIconAndStreamerAdsStatic(String type, int x, int y, int width, int height, int line);

    void removeNewIconAndStreamerAdsStatic(String type, int scene);

    void requestGameOverBigAdsStatic();

    boolean loadFeedNative(int adCount, int width, int height);

    int createFeedWidget();

    void removeFeedWidgetStatic(int adWidgetKey);

    void setFeedVisibleStatic(int adWidgetKey, boolean visible);

    /**
     * Passes six int arrays for bounds and visible coordinates together with the ad count. Any
     * required array length is left to the implementation.
     */
    int showFeedStatic(int adWidgetKey, int adCount, int[] maxX, int[] minX, int[] maxY, int[] minY, int[] visibleX, int[] visibleY);

    /**
     * Returns an int, unlike the boolean from loadFeedNative. setFeedWidgetRectNew takes an int
     * requestId alongside an ad id string.
     */
    int loadFeedNativeNew(int adCount, int width, int height);

    void setFeedWidgetRectNew(int requestId, String adId, int adCount, int width, int height, int line);

    int canLoadAdsDataStatic(int adWidgetKey, int adCount);

    void initFeedAdsStatic(int adWidgetKey, int adCount);

    int getFeedStatusStatic(int maxX, int minX);

    void initGameOverBigAdsStatic();

    void setFeedWidgetRect(int adWidgetKey, int maxX, int minX, int maxY, int minY);

    void showFeedNative(int feedwidgetKey, int x, int y);

    void removeAdsStatic(int adWidgetKey, int setNum, ViewGroup maxY);

    void setFeedVisible(int adNeedCount, boolean visible);

    void setBigFeedViewColor(int adNeedCount, String adWidth, int adHeight, int maxY, int minY);

    String getProviderVersion();

    void init(final Activity act, final FrameLayout arg_frameLayout);

    void removeNativeWidget(int arg_width_widget);

    void initGameOverBigAds(final Context context, final boolean arg_b, final boolean arg_screenOrientationPortrait);

    void initVideoAds(Context context);
}
