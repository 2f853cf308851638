/*
 * Stands in for the ads module in tests. Every AdsManagerProvider method appends its own name to
 * the shared static calls list and then returns a fixed default, so a test can check which ads
 * hooks the game code invoked and in what order. No method keeps any other state, reads its
 * arguments or calls a callback. Every query answers false, 0 or an empty string, so code under
 * test takes the path for an ad that is absent, not ready or not removed.
 */
package com.common.game;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import com.common.route.ads.AdsManagerProvider;
import com.common.route.ads.callback.AdsFeedCallback;
import com.common.route.ads.info.FeedAdsInfo;

import java.util.ArrayList;
import java.util.List;

/** A linked ads module for the tests (META-INF/services): it records each call by name. */
public class RecordingAdsProvider implements AdsManagerProvider {
    /**
     * The list is shared by every instance and every test in the JVM, and nothing here clears it,
     * so a test should empty it before acting. Entries stay in call order and repeats are kept:
     * two showBanner calls leave two "showBanner" entries, so the count of a name equals how often
     * that method ran.
     */
    public static final List<String> calls = new ArrayList<>();

    /**
     * Returns an empty string rather than null, unlike the pay recorder, so callers that use the
     * version string never get null from this class.
     */
    @Override public String getProviderVersion() { calls.add("getProviderVersion"); return ""; }
    /**
     * Both initAds overloads record the same name, so the list alone cannot tell whether the
     * Context or the Application variant ran.
     */
    @Override public void initAds(Context context) { calls.add("initAds"); }
    @Override public void initAds(Application application) { calls.add("initAds"); }
    @Override public void initInGameFirstSceneLoadEnd(Context context) { calls.add("initInGameFirstSceneLoadEnd"); }
    @Override public void initAdsAfterColdLaunch(Context context) { calls.add("initAdsAfterColdLaunch"); }
    @Override public void initAdsInAllProcess(Application application) { calls.add("initAdsInAllProcess"); }
    @Override public void startRquestAds(Context context) { calls.add("startRquestAds"); }
    @Override public void willInitSplash(Context context) { calls.add("willInitSplash"); }
    @Override public void onDestroySplash(Context context) { calls.add("onDestroySplash"); }
    /**
     * Query methods record too, so merely reading state shows up in the list: a caller that checks
     * isOpenRemoveAds before acting leaves an "isOpenRemoveAds" entry even though the answer is
     * always false.
     */
    @Override public boolean isOpenRemoveAds() { calls.add("isOpenRemoveAds"); return false; }
    @Override public void setRestoreAds() { calls.add("setRestoreAds"); }
    @Override public void setRemoveAds() { calls.add("setRemoveAds"); }
    @Override public int getRemoveAdsState() { calls.add("getRemoveAdsState"); return 0; }
    @Override public void onGameActDestroy() { calls.add("onGameActDestroy"); }
    @Override public boolean canShowNative(Context context) { calls.add("canShowNative"); return false; }
    /**
     * Always false, so a caller that shows an interstitial only when this reports ready records
     * "interstitialIsReady" and then no "showInterstitial".
     */
    @Override public boolean interstitialIsReady(String aduinitId, String alignment) { calls.add("interstitialIsReady"); return false; }
    @Override public void willShowInterstitial() { calls.add("willShowInterstitial"); }
    @Override public boolean interstitialIsShow() { calls.add("interstitialIsShow"); return false; }
    @Override public void showInterstitial(String aduinitId, String alignment, String callMethod) { calls.add("showInterstitial"); }
    @Override public boolean showInterstitialResult(String aduinitId, String alignment, String callMethod) { calls.add("showInterstitialResult"); return false; }
    @Override public void closeInterstitial() { calls.add("closeInterstitial"); }
    @Override public boolean isNoInterstitial() { calls.add("isNoInterstitial"); return false; }
    @Override public void requestVideoAds() { calls.add("requestVideoAds"); }
    /**
     * Returns false and triggers nothing further, so the list holds the "playVideoStatic" entry
     * and nothing that looks like a finished video.
     */
    @Override public boolean playVideoStatic(boolean alignment, String callMethod) { calls.add("playVideoStatic"); return false; }
    @Override public void setRestoreVideoAds() { calls.add("setRestoreVideoAds"); }
    @Override public void setRemoveVideoAds() { calls.add("setRemoveVideoAds"); }
    @Override public int getRemoveVideoAds() { calls.add("getRemoveVideoAds"); return 0; }
    @Override public boolean isOpenRemoveVideoAds() { calls.add("isOpenRemoveVideoAds"); return false; }
    @Override public boolean isVideoReady() { calls.add("isVideoReady"); return false; }
    @Override public void onTrimMemory(int level) { calls.add("onTrimMemory"); }
    @Override public void showBanner(int bannerHeight, boolean disablePreLoad) { calls.add("showBanner"); }
    @Override public void hideBanner() { calls.add("hideBanner"); }
    /**
     * Returns 0, so any layout arithmetic the caller bases on the banner height works with a
     * zero-height banner.
     */
    @Override public int getBannerHeight() { calls.add("getBannerHeight"); return 0; }
    @Override public void StarActResume() { calls.add("StarActResume"); }
    @Override public void setBannerDstY(int dstY) { calls.add("setBannerDstY"); }
    @Override public void StarActPause() { calls.add("StarActPause"); }
    @Override public void onDestory() { calls.add("onDestory"); }
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) { calls.add("onActivityResult"); }
    @Override public void onPause() { calls.add("onPause"); }
    @Override public void onResume() { calls.add("onResume"); }
    @Override public void onConfigurationChanged(Context context, Configuration newConfig) { calls.add("onConfigurationChanged"); }
    @Override public boolean isAllowShowVideo() { calls.add("isAllowShowVideo"); return false; }
    @Override public boolean isShowVideo() { calls.add("isShowVideo"); return false; }
    @Override public boolean isNoPlayInterstitial() { calls.add("isNoPlayInterstitial"); return false; }
    @Override public void exitInterstitial() { calls.add("exitInterstitial"); }
    @Override public boolean isShowGameAdsBtn() { calls.add("isShowGameAdsBtn"); return false; }
    @Override public void showMiniGame() { calls.add("showMiniGame"); }
    @Override public void requestVideo(int videoFlow) { calls.add("requestVideo"); }
    @Override public void showVideo(int videoFlow, String trace) { calls.add("showVideo"); }
    @Override public void trackVideo(int videoFlow, String effective) { calls.add("trackVideo"); }
    @Override public void showDrawVideo() { calls.add("showDrawVideo"); }
    @Override public int getDrawVideoButtonStatus() { calls.add("getDrawVideoButtonStatus"); return 0; }
    @Override public void onEnterGame(String callMethod) { calls.add("onEnterGame"); }
    /**
     * The AdsFeedCallback is never invoked, so a test that waits for feed results gets none. Only
     * the "requestFeedAds" entry shows that the request was made.
     */
    @Override public void requestFeedAds(Context context, String featherPath, int requestCount, AdsFeedCallback listener) { calls.add("requestFeedAds"); }
    @Override public void trackFeedAds(FeedAdsInfo.TrackType type, int index, View iadsView) { calls.add("trackFeedAds"); }
    @Override public boolean isSupportOfferWallAds() { calls.add("isSupportOfferWallAds"); return false; }
    @Override public boolean offWallAdsIsReady(String offerName) { calls.add("offWallAdsIsReady"); return false; }
    @Override public void requestOfferWallAds(String offerName) { calls.add("requestOfferWallAds"); }
    @Override public void trackOfferWallAds(String offerName, int offerId) { calls.add("trackOfferWallAds"); }
    @Override public void showOfferWallAdsPage(String offerName) { calls.add("showOfferWallAdsPage"); }
}
