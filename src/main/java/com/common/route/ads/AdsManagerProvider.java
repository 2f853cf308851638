/*
 * Declares the routable contract an ads implementation must fulfil, covering setup, splash,
 * interstitial, rewarded video, banner, feed, draw-video and offer-wall ads, plus activity
 * lifecycle forwarding. Setup is split across several entry points that take either a Context or
 * an Application, so a caller uses the one that matches the object it holds at each stage.
 * Interstitial and video calls pair a readiness query with a show call, and the remove and restore
 * setters sit beside state getters that return ints or booleans. No call order or shared state is
 * enforced here, so any ordering rules belong to the implementing class.
 */
package com.common.route.ads;

import router.facade.template.RouteProvider;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import com.common.route.ads.callback.AdsFeedCallback;
import com.common.route.ads.info.FeedAdsInfo;

public interface AdsManagerProvider extends RouteProvider {

    String getProviderVersion();

    /**
     * Overloaded to take either a Context or an Application, so setup can begin with whichever
     * object the caller has.
     */
    void initAds(final Context context);

    void initAds(final Application application);

    void initInGameFirstSceneLoadEnd(Context context);

    void initAdsAfterColdLaunch(Context context);

    void initAdsInAllProcess(Application application);

    void startRquestAds(final Context context);

    void willInitSplash(Context context);

    void onDestroySplash(Context context);

    /**
     * Remove-ads group: a flag query, two setters with no arguments, and an int state getter whose
     * values are defined by the implementation.
     */
    boolean isOpenRemoveAds();

    void setRestoreAds();

    void setRemoveAds();

    int getRemoveAdsState();

    void onGameActDestroy();

    boolean canShowNative(Context context);

    /**
     * Interstitial calls are keyed by an ad unit id and an alignment string. showInterstitial
     * returns nothing, while showInterstitialResult takes the same three arguments and reports a
     * boolean.
     */
    boolean interstitialIsReady(String aduinitId, String alignment);
    void willShowInterstitial();
    boolean interstitialIsShow();
    void showInterstitial(String aduinitId, String alignment, String callMethod);
    boolean showInterstitialResult(String aduinitId, String alignment, String callMethod);
    void closeInterstitial();
    boolean isNoInterstitial();



    /**
     * Whole-video group with no placement id. playVideoStatic takes a boolean named alignment,
     * whereas the interstitial calls pass alignment as a String.
     */
    void requestVideoAds();

    boolean playVideoStatic(boolean alignment, String callMethod);

    void setRestoreVideoAds();

    void setRemoveVideoAds();

    int getRemoveVideoAds();

    boolean isOpenRemoveVideoAds();

    boolean isVideoReady();

    void onTrimMemory(int level);

    /**
     * Banner placement uses ints: a height passed to showBanner, a height read back by
     * getBannerHeight, and a destination y set separately through setBannerDstY.
     */
    void showBanner(int bannerHeight, boolean disablePreLoad);

    void hideBanner();

    int getBannerHeight();

    /**
     * These capitalised hooks exist alongside onPause and onResume below, so an implementation has
     * to supply both pairs as separate methods.
     */
    void StarActResume();

    void setBannerDstY(int dstY);

    void StarActPause();

    void onDestory();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onPause();

    void onResume();

    void onConfigurationChanged(Context context, Configuration newConfig);

    boolean isAllowShowVideo();

    boolean isShowVideo();

    boolean isNoPlayInterstitial();

    void exitInterstitial();

    /**
     * 是否开始游戏广告
     */
    boolean isShowGameAdsBtn();

    void showMiniGame();

    /**
     * 请求视频广告
     * @param videoFlow Video流量
     */
    void requestVideo(int videoFlow);

    /**
     * 展示视频广告
     * @param videoFlow Video流量
     * @param trace Video广告埋点，统计跳转来源
     */
    void showVideo(int videoFlow, final String trace);

    /**
     * 视频广告埋点统计
     * @param videoFlow Video流量
     * @param effective Video广告 是否有效
     */
    void trackVideo(int videoFlow, final String effective);



    /**
     * Draw-video pair: a show call, and an int button status whose values are defined by the
     * implementation.
     */
    void showDrawVideo();
    int getDrawVideoButtonStatus();

    void onEnterGame(String callMethod);


    /**
     * 获取信息流广告
     * @param featherPath 广告所属位置
     * @param requestCount 需要获取的条目数
     * @param listener 获取广告内容回调
     */
    void requestFeedAds(Context context, String featherPath, final int requestCount, final AdsFeedCallback listener);

    /**
     * 信息流广告上报
     * @param type 上报类型
     * @param index 广告序号
     * @param iadsView 广告视图
     */
    void trackFeedAds(final FeedAdsInfo.TrackType type, int index, View iadsView);



    /**
     * 是否支持积分任务广告
     */
    boolean isSupportOfferWallAds();

    /**
     * 积分墙页面查询是否存在可用的广告
     *
     * @param offerName 积分墙入口名称
     */
    boolean offWallAdsIsReady(String offerName);

    /**
     * 请求积分墙广告
     *
     * @param offerName 积分墙入口名称
     */
    void requestOfferWallAds(String offerName);

    /**
     * 积分墙页面入口单击埋点
     */
    void trackOfferWallAds(String offerName, int offerId);

    /**
     * 展示积分墙页面
     */
    void showOfferWallAdsPage(String offerName);
}
