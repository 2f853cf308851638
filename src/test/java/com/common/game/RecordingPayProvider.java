/*
 * Stands in for the pay module in tests. Each PayProvider method appends its own name to the
 * shared static calls list and returns a fixed default; these cover login, store jumps, orders,
 * restores, certification and the activity lifecycle hooks. Nothing reads its arguments, keeps
 * other state or calls back, so purchase, restore and certification flows never complete. Every
 * query answers false, 0 or null. Tests read the list to learn which pay hooks the game reached
 * and in which order.
 */
package com.common.game;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;

import com.common.common.login.LoginCallback;
import com.common.route.pay.PayProvider;
import com.common.route.pay.callback.CertificationDelegate;
import com.common.route.pay.callback.GetFailedOrdersByPlatCallback;
import com.common.route.pay.callback.GetFixOrdersByPlatCallback;
import com.common.route.pay.callback.NewOrderInfoCallback;
import com.common.route.pay.callback.ReportTestDeviceCallback;
import com.common.route.pay.callback.StartRestoreStaticCallback;
import com.common.route.pay.callback.SubscriptionResultCallback;
import com.common.route.pay.callback.TrackPayResultToServerCallback;
import com.common.route.pay.callback.TrackPlatPayResultToServerCallback;

import java.util.ArrayList;
import java.util.List;

/** A linked pay module for the tests (META-INF/services): it records each call by name. */
public class RecordingPayProvider implements PayProvider {
    /**
     * One list serves all instances and all tests in the JVM, and nothing here clears it, so a
     * test has to empty it before acting. It keeps call order and duplicates. It is separate from
     * the ads recorder's list, so the order of calls across the two modules cannot be read from
     * either list alone.
     */
    public static final List<String> calls = new ArrayList<>();

    /**
     * The LoginCallback is dropped, so a login flow under test never gets a success or failure
     * answer.
     */
    @Override public void thirdUserLogin(LoginCallback callback) { calls.add("thirdUserLogin"); }
    @Override public void gameCenterStatic() { calls.add("gameCenterStatic"); }
    @Override public boolean isShowBuyPriceMoreThen30Static() { calls.add("isShowBuyPriceMoreThen30Static"); return false; }
    @Override public void setPayStatusStatic(int arg_restoreStatus, String arg_onPrice) { calls.add("setPayStatusStatic"); }
    @Override public int getServerStatusStatic(String arg_getStoreFinished) { calls.add("getServerStatusStatic"); return 0; }
    @Override public int getPayStatusStatic() { calls.add("getPayStatusStatic"); return 0; }
    @Override public void getSubscriptionResultStatic(String arg_skuDescription, String arg_skuDescription1, SubscriptionResultCallback arg_cb) { calls.add("getSubscriptionResultStatic"); }
    @Override public void onRemoveVideoAdsStatic() { calls.add("onRemoveVideoAdsStatic"); }
    /**
     * String queries here return null, not an empty string as in the ads recorder, so a caller
     * that dereferences the result without a null check gets a NullPointerException at that point.
     */
    @Override public String getPayVarStatic() { calls.add("getPayVarStatic"); return null; }
    @Override public void queryOrderfromServerStatic(String arg_onPrice, int arg_conversion) { calls.add("queryOrderfromServerStatic"); }
    @Override public String getProductNameStatic(String arg_restoreStatus) { calls.add("getProductNameStatic"); return null; }
    @Override public boolean isNeedResotreStatic() { calls.add("isNeedResotreStatic"); return false; }
    @Override public void payClickEventStatic(String arg_ruleURL) { calls.add("payClickEventStatic"); }
    @Override public void fixOrderResultByPlatStatic(String arg_onPrice, String arg_skuDescription, String arg_restoreStatus) { calls.add("fixOrderResultByPlatStatic"); }
    /**
     * Restore, failed-order and fixed-order lookups take callbacks that are never called, so code
     * waiting on them sees no orders at all, not even an empty result.
     */
    @Override public void startRestoreStatic(StartRestoreStaticCallback cb) { calls.add("startRestoreStatic"); }
    @Override public void getFailedOrdersByPlatStatic(GetFailedOrdersByPlatCallback cb) { calls.add("getFailedOrdersByPlatStatic"); }
    @Override public void jumpGameRecommendStatic() { calls.add("jumpGameRecommendStatic"); }
    @Override public void buySuccessCallBackFormUserStatic(String arg_restoreStatus, TrackPayResultToServerCallback cb) { calls.add("buySuccessCallBackFormUserStatic"); }
    /**
     * Always false, so a caller that only buys when this is true records "isSupportPayStatic" and
     * no buy entry.
     */
    @Override public boolean isSupportPayStatic() { calls.add("isSupportPayStatic"); return false; }
    @Override public String getPlatKeyStatic() { calls.add("getPlatKeyStatic"); return null; }
    @Override public void buyProductEventStatic(String arg_ruleURL, String arg_restoreStatus) { calls.add("buyProductEventStatic"); }
    @Override public void payFailEventStatic(String arg_ruleURL) { calls.add("payFailEventStatic"); }
    @Override public String getProductInfoStatic(String arg_ruleURL) { calls.add("getProductInfoStatic"); return null; }
    @Override public void getFixOrdersByPlatStatic(GetFixOrdersByPlatCallback cb) { calls.add("getFixOrdersByPlatStatic"); }
    @Override public void payShowEventStatic(String arg_ruleURL) { calls.add("payShowEventStatic"); }
    /**
     * Both buyProductStatic overloads record the same name. An entry may therefore come from the
     * one-argument form, which returns null, or from the callback form, whose
     * TrackPlatPayResultToServerCallback is never called.
     */
    @Override public String buyProductStatic(String arg_ruleURL) { calls.add("buyProductStatic"); return null; }
    @Override public String getAllFailedOrderIDStatic() { calls.add("getAllFailedOrderIDStatic"); return null; }
    @Override public String getAllUnFinishOrderIDStatic() { calls.add("getAllUnFinishOrderIDStatic"); return null; }
    @Override public void onRestoreVideoAdsStatic() { calls.add("onRestoreVideoAdsStatic"); }
    @Override public void buyProductStatic(String arg_restoreStatus, String arg_onPrice, TrackPlatPayResultToServerCallback arg_cb) { calls.add("buyProductStatic"); }
    @Override public void loadProductInfoStatic(String arg_ruleURL) { calls.add("loadProductInfoStatic"); }
    @Override public boolean hasUnFinishOrderStatic(String arg_ruleURL) { calls.add("hasUnFinishOrderStatic"); return false; }
    @Override public void newOrderInfoByGameStatic(String arg_ruleURL, String arg_restoreStatus, NewOrderInfoCallback callback) { calls.add("newOrderInfoByGameStatic"); }
    @Override public String restoreProductStatic(String arg_ruleURL) { calls.add("restoreProductStatic"); return null; }
    @Override public void onRemoveAdsStatic() { calls.add("onRemoveAdsStatic"); }
    @Override public void manageSubscriptionStatic(String arg_restoreStatus) { calls.add("manageSubscriptionStatic"); }
    @Override public void onRestoreAdsStatic() { calls.add("onRestoreAdsStatic"); }
    @Override public boolean queryUnFinishOrderFromServerStatic() { calls.add("queryUnFinishOrderFromServerStatic"); return false; }
    @Override public String getProviderVersion() { calls.add("getProviderVersion"); return null; }
    @Override public boolean supportMsgPayStatic() { calls.add("supportMsgPayStatic"); return false; }
    /**
     * The two init overloads share one name, as do the two startCertification overloads, so the
     * enable or isRealName value that was passed cannot be told from the list.
     */
    @Override public void init(Context context) { calls.add("init"); }
    @Override public void init(Context context, boolean enable) { calls.add("init"); }
    @Override public void initAfterPrivacy(Context context) { calls.add("initAfterPrivacy"); }
    @Override public void initInApplication(Application context) { calls.add("initInApplication"); }
    @Override public void initInStartAct(Context context) { calls.add("initInStartAct"); }
    @Override public void initInGameFirstSceneLoadEnd(Context context) { calls.add("initInGameFirstSceneLoadEnd"); }
    @Override public void reportTestDevice(ReportTestDeviceCallback callback) { calls.add("reportTestDevice"); }
    @Override public void exit(Context context) { calls.add("exit"); }
    /**
     * Returns false, and getMarketType returns 0, so any branching on pay limits or market type
     * always sees those values.
     */
    @Override public boolean isLimitPay() { calls.add("isLimitPay"); return false; }
    @Override public void launcherOnCreate(Intent intent) { calls.add("launcherOnCreate"); }
    @Override public boolean launcherByGameCenter() { calls.add("launcherByGameCenter"); return false; }
    @Override public int getMarketType() { calls.add("getMarketType"); return 0; }
    @Override public void jumpStoreComment() { calls.add("jumpStoreComment"); }
    @Override public void jumpGameCenter() { calls.add("jumpGameCenter"); }
    @Override public void jumpLeisureSubject() { calls.add("jumpLeisureSubject"); }
    @Override public boolean supportExit() { calls.add("supportExit"); return false; }
    @Override public boolean canJumpStoreComment() { calls.add("canJumpStoreComment"); return false; }
    /**
     * needCertification is false whatever arg_shouldShowAge is, and startCertification never calls
     * its CertificationDelegate, so no certification result ever arrives.
     */
    @Override public boolean needCertification(boolean arg_shouldShowAge) { calls.add("needCertification"); return false; }
    @Override public void startCertification(CertificationDelegate arg_mListener, int isRealName) { calls.add("startCertification"); }
    @Override public void startCertification(CertificationDelegate arg_mListener) { calls.add("startCertification"); }
    /**
     * Lifecycle hooks record in the order the host forwards them, so a resume followed by a pause
     * gives "onResume" then "onPause". The MotionEvent in dispatchTouchEvent and the permission
     * arrays are ignored, so only the number and order of forwarded events are visible.
     */
    @Override public void onStart() { calls.add("onStart"); }
    @Override public void onResume() { calls.add("onResume"); }
    @Override public void onPause() { calls.add("onPause"); }
    @Override public void onStop() { calls.add("onStop"); }
    @Override public void onDestroy() { calls.add("onDestroy"); }
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) { calls.add("onActivityResult"); }
    @Override public void dispatchTouchEvent(MotionEvent ev) { calls.add("dispatchTouchEvent"); }
    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { calls.add("onRequestPermissionsResult"); }
}
