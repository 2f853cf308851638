/*
 * Declares the routable contract for store payments, orders, restores, subscriptions,
 * certification, store navigation and third-party login, plus hooks for forwarding activity
 * lifecycle, touch and permission events. Initialisation is split over several init methods that
 * take a Context or an Application. Results for order lookups, restores, subscription checks,
 * test-device reports, new orders and pay tracking arrive through callback interfaces passed as
 * arguments. Other queries return strings, ints or booleans directly. Nothing here enforces an
 * order between the init methods and the payment calls.
 */
package com.common.route.pay;

import router.facade.template.RouteProvider;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;

import com.common.common.login.LoginCallback;
import com.common.route.pay.callback.CertificationDelegate;
import com.common.route.pay.callback.GetFailedOrdersByPlatCallback;
import com.common.route.pay.callback.GetFixOrdersByPlatCallback;
import com.common.route.pay.callback.NewOrderInfoCallback;
import com.common.route.pay.callback.ReportTestDeviceCallback;
import com.common.route.pay.callback.StartRestoreStaticCallback;
import com.common.route.pay.callback.SubscriptionResultCallback;
import com.common.route.pay.callback.TrackPayResultToServerCallback;
import com.common.route.pay.callback.TrackPlatPayResultToServerCallback;

public interface PayProvider extends RouteProvider {
    void thirdUserLogin(LoginCallback callback);

    void gameCenterStatic();

    boolean isShowBuyPriceMoreThen30Static();

    /**
     * Pay and server statuses are exchanged as ints. setPayStatusStatic takes an int and a string,
     * and the getters return int codes whose meaning the implementation defines.
     */
    void setPayStatusStatic(int arg_restoreStatus, String arg_onPrice);

    int getServerStatusStatic(String arg_getStoreFinished);

    int getPayStatusStatic();

    void getSubscriptionResultStatic(String arg_skuDescription, String arg_skuDescription1, final SubscriptionResultCallback arg_cb);

    void onRemoveVideoAdsStatic();

    String getPayVarStatic();

    void queryOrderfromServerStatic(String arg_onPrice, int arg_conversion);

    String getProductNameStatic(String arg_restoreStatus);

    boolean isNeedResotreStatic();

    void payClickEventStatic(String arg_ruleURL);

    void fixOrderResultByPlatStatic(String arg_onPrice, String arg_skuDescription, String arg_restoreStatus);

    /**
     * Callback-based order queries: the restore, failed-order and fixable-order lookups each
     * report through their own callback type.
     */
    void startRestoreStatic(StartRestoreStaticCallback cb);

    void getFailedOrdersByPlatStatic(GetFailedOrdersByPlatCallback cb);

    void jumpGameRecommendStatic();

    void buySuccessCallBackFormUserStatic(String arg_restoreStatus, TrackPayResultToServerCallback cb);

    boolean isSupportPayStatic();

    String getPlatKeyStatic();

    void buyProductEventStatic(String arg_ruleURL, String arg_restoreStatus);

    void payFailEventStatic(String arg_ruleURL);

    String getProductInfoStatic(String arg_ruleURL);

    void getFixOrdersByPlatStatic(GetFixOrdersByPlatCallback cb);

    void payShowEventStatic(String arg_ruleURL);

    /**
     * buyProductStatic is overloaded. This single-string form returns a String, while the
     * three-argument form returns nothing and reports through TrackPlatPayResultToServerCallback.
     */
    String buyProductStatic(String arg_ruleURL);

    /**
     * Order ids come back as a single String rather than a list, and the implementation sets their
     * format.
     */
    String getAllFailedOrderIDStatic();

    String getAllUnFinishOrderIDStatic();

    void onRestoreVideoAdsStatic();

    void buyProductStatic(String arg_restoreStatus, String arg_onPrice, final TrackPlatPayResultToServerCallback arg_cb);

    void loadProductInfoStatic(String arg_ruleURL);

    boolean hasUnFinishOrderStatic(String arg_ruleURL);

    void newOrderInfoByGameStatic(String arg_ruleURL, String arg_restoreStatus, final NewOrderInfoCallback callback);

    String restoreProductStatic(String arg_ruleURL);

    void onRemoveAdsStatic();

    void manageSubscriptionStatic(String arg_restoreStatus);

    void onRestoreAdsStatic();

    boolean queryUnFinishOrderFromServerStatic();

    String getProviderVersion();

    boolean supportMsgPayStatic();


    /**
     * Two init overloads, one adding a boolean switch. Further variants below take an Application
     * or are named for later stages.
     */
    void init(Context context);

    void init(Context context, boolean enable);

    void initAfterPrivacy(Context context);

    void initInApplication(Application context);

    void initInStartAct(Context context);

    void initInGameFirstSceneLoadEnd(Context context);

    void reportTestDevice(final ReportTestDeviceCallback callback);

    void exit(Context context);

    boolean isLimitPay();

    void launcherOnCreate(Intent intent);

    boolean launcherByGameCenter();

    int getMarketType();

    void jumpStoreComment();

    void jumpGameCenter();

    void jumpLeisureSubject();

    boolean supportExit();

    boolean canJumpStoreComment();

    /**
     * needCertification answers a yes or no question from a boolean flag. startCertification is
     * overloaded with and without an int isRealName, and both forms report through
     * CertificationDelegate.
     */
    boolean needCertification(boolean arg_shouldShowAge);

    void startCertification(CertificationDelegate arg_mListener, int isRealName);

    void startCertification(CertificationDelegate arg_mListener);

    /**
     * These mirror the Activity callback names, plus touch dispatch and permission results, so a
     * host activity can forward each event unchanged.
     */
    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void dispatchTouchEvent(MotionEvent ev);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

}
