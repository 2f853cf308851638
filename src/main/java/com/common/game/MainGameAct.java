/*
 * Hosts the game screen and wires it to ads, payments, login, permissions, Bluetooth and upgrade
 * helpers, forwarding each Android lifecycle and result callback to them in a fixed order.
 * onCreate registers a receiver for system-dialog-close broadcasts, runs initMainAct, and then
 * starts the helpers. The receiver and onStop both lead to the same interstitial hook when the app
 * leaves the foreground. Picture and permission requests store their options and callback in
 * fields that are read later by onActivityResult and onRequestPermissionsResult. A full-screen
 * welcome overlay is added and later faded out and removed, which also yields a startup duration
 * for Unity apps.
 */
package com.common.game;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.common.ad.PayManagerTemplate;
import com.common.common.AppStateCallback;
import com.common.common.AppType;
import com.common.common.BaseActivityHelper;
import com.common.common.SettingHelper;
import com.common.common.UserApp;
import com.common.common.UserAppHelper;
import com.common.common.act.v2.BaseAdaptAct;
import com.common.common.act.v2.PageRouter;
import com.common.common.act.v2.callback.ActivityHost;
import com.common.common.dialog.ExitDialog;
import com.common.common.dialog.ExitDialogListener;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.helper.BluetoothHelper;
import com.common.common.helper.FeedAdsHelper;
import com.common.common.helper.StartupHelper;
import com.common.common.helper.UpgradeHelper;
import com.common.common.login.LoginManager;
import com.common.common.login.SyncInfoManager;
import com.common.common.managers.FacebookLoginManager;
import com.common.common.managers.GoogleGameServiceManager;
import com.common.common.managers.LocationManager;
import com.common.common.managers.ManagerClient;
import com.common.common.managers.PermissionRequestManager;
import com.common.common.permission.PermissionCallback;
import com.common.common.permission.Permissions;
import com.common.common.permission.PickImageCallback;
import com.common.common.statistic.StatisticHelper;
import com.common.common.trace.DbtTrace;
import com.common.common.utils.AppInitHelper;
import com.common.common.utils.AppLifecycleHelper;
import com.common.common.utils.LogUtil;
import com.common.common.utils.NumberUtils;
import com.common.common.utils.PermissionDispatcher;
import com.common.common.utils.ScreenHelper;
import com.common.common.utils.TimeRecorder;
import com.common.game.startup.GameInitHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainGameAct extends BaseAdaptAct implements ActivityHost  {
	private final static String TAG = "COM-MainGameAct";
	/**
	 * Static, so every instance shares it; while true (the default), onKeyDown consumes every key
	 * except the two volume keys, so the superclass never sees them.
	 */
	public static boolean isGameManageBackKey = true;
	private boolean isBluetoothGames = false;
	/**
	 * Set by onStop when the app goes to the background and cleared by the next onStart; it only
	 * drives logging here.
	 */
	private boolean intoBackground = false;// 是否切入后台
	/**
	 * Guards the one-time feed ad setup in onResume, so it runs on the first resume of this
	 * instance only.
	 */
	private boolean initFeedAds = false;//是否初始化

	private ImageView weclomeBgView;
	private boolean isAutoTestPointLoaded = false;

	private KeyboardHelper mKeyboardHelper;
	/**
	 * Start time in milliseconds, taken in addWelcomeImageView and subtracted in removeWeclomeBg
	 * to report how long the overlay stayed up.
	 */
	private long u3dStartDur;

	public static void initGame() {
		UserApp.LogD("init Game");
	}

	public void setMultipleTouchEnabled(boolean b) {

	}

	public void startGame() {
	}

	/**
	 * Reports an "exit_dialog" statistic with type "common" and the given result, such as
	 * "exit_dialog_show" or "click_exit".
	 */
	private void onExitNewEvent(final String result) {
		HashMap<String, Object> params = new HashMap<>();
		params.put("type", "common");
		params.put("result", result);
		StatisticHelper.logEvent("exit_dialog", params, 1);
	}

	/**
	 * Chooses between the in-app review flow and the regular comment prompt. For example, local
	 * CommentType 1 with an online value of 1 (or a parse that falls back to 1) gives in-app
	 * review. Any other mix uses BaseActivityHelper.showComment. In that path afterComment runs
	 * only when showComment returns true.
	 */
	public static void showCommentForResult(Activity activity) {
		int commentType = SettingHelper.getInt("CommentType", 0);
		String commentTypeString = BaseActivityHelper.getOnlineConfigParams("CommentType");
		int commentTypeOnline = NumberUtils.parseInt(commentTypeString, 1);
		UserApp.LogD(TAG, "commentType:" + commentType + ",commentTypeOnline:" + commentTypeOnline);
		if (commentType == 1 && commentTypeOnline == 1) {
			GameActHelper.inAppReviewStatic();

			UserGameHelper.afterComment();
		}else {
			if(BaseActivityHelper.showComment(activity)) {
				UserGameHelper.afterComment();
			}
		}
	}

	public static void showFeedback(Context context) {
		BaseActivityHelper.showFeedback(context);
	}

	@Override
	@SuppressLint("InlinedApi")
	public void onCreate(Bundle savedInstanceState) {
		// The lines up to super.onCreate run first, so the recorded "game_act" time and the
		// autotest display time come before any superclass or helper setup.
		Log.d("MainGameAct", "DesignResolutionInfo:{package=" + UserAppHelper.curApp().getPackageName() + ",appType=" + UserAppHelper.getAppType() + "}");
		PageRouter.getInstance().setListener(this);
		DbtTrace.start("dbt_startAct");
		DbtTrace.end("dbt_gameAct");
		Long time = TimeRecorder.getInstance().getTime("start_act");
		// The "game_act" event is logged only when a "start_act" time was recorded earlier; its
		// value is sent as _duration_ms along with the launch count.
		if (time != null) {
			HashMap<String, Object> params = new HashMap<>();
			params.put("count", BaseActivityHelper.getUserLauncherCount());
			params.put("_duration_ms", time.longValue());
			StatisticHelper.logEvent("game_act", params, 0);
		}
		// 记录创建game act 的时间
		TimeRecorder.getInstance().record("game_act", System.currentTimeMillis());
		// 记录auto test 的启动时间
		if (LogUtil.isAutoTest()) {
			TimeRecorder.getInstance().record("AUTOTEST_GAME_DISPLAY", System.currentTimeMillis());
		}
		super.onCreate(savedInstanceState);
		// Registered before initMainAct and unregistered in onDestroy; it must stay registered for
		// the activity's whole life, or the home and recent-apps hooks stop firing.
		registerReceiver(mHomeKeyEventReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

		// initMainAct returns true as written here, so this early return is reached only if a
		// subclass override reports failure.
		if (!initMainAct()) {
			return;
		}
		if (AppType.UNITY3D_GAME_APP.equals(UserApp.getAppType())) {
			GameActHelper.initGame(getAct());
		}
		initCommonView();


		// 检查并保存首次安装版本
		GameActHelper.checkAndSaveFirstInstallVersion(getAct());

		BaseActivityHelper.setDisplayCutoutMode(getAct(), WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
		Configuration newConfig = getResources().getConfiguration();
		// Full-screen mode is left when the screen starts in portrait.
		if (ScreenHelper.getInstance(getAct()).isFullScreen
				&& newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			BaseActivityHelper.quitFullScreen(getAct());
		}
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		GameActHelper.initShareSDK(this);
		StartupHelper.init();
		ManagerClient.getManager(LoginManager.class).init();

		// 适配手机虚拟菜单
		BaseActivityHelper.hideVirtualNavigation(getAct());
		isBluetoothGames = SettingHelper.getBoolean("isBluetoothGames", false);
		// The Bluetooth flag is read once here; onActivityResult and onDestroy check the same
		// field, so init, result handling and release stay paired.
		if (isBluetoothGames) {
			BluetoothHelper.init(getAct());
		}
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

		// Registers SyncInfoManager by class name before GameInitHelper runs.
		ManagerClient.registerManager(SyncInfoManager.class,
				"com.common.common.login.SyncInfoManagerImp");
		GameInitHelper.getInstance().init(getAct());

		// 初始化 判断键盘收起状态
		mKeyboardHelper = new KeyboardHelper(getAct());
		mKeyboardHelper.init();
		mKeyboardHelper.setOnKeyboardStatusChangeListener(onKeyBoardStatusChangeListener);
		ManagerClient.getManager(GoogleGameServiceManager.class).init(getAct());

		UpgradeHelper.onActivityCreate(getAct());


		// Foreground and background callbacks to the game are added only when the
		// CallbackGameAppBackAndForeGround setting is on.
		if (SettingHelper.getBoolean("CallbackGameAppBackAndForeGround", false)) {
			AppLifecycleHelper.getInstance(getAct().getApplicationContext())
					.addListener(new AppStateCallback() {
						@Override
						public void onEnterForeground() {
							UserGameHelper.onAppEnterForeground();
						}

						@Override
						public void onEnterBackground() {
							UserGameHelper.onAppEnterBackground();
						}
					});
		}

		GameActHelper.getPreviousVersion();

		AppInitHelper.init();

	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * Ads and payments are torn down before finish, so they are closed even while the activity is
	 * still finishing.
	 */
	@Override
	public void finishAct() {
		AdsManagerHelper.getInstance().onDestory();
		PayManagerTemplate.getInstance().onDestroy();
		finish();
	}

	/**
	 * Returns a new, unattached view on every call; nothing here keeps or adds it.
	 */
	public GLSurfaceView getGameGLSurfaceView() {
		return new GLSurfaceView(getAct());
	}

	public FrameLayout getUnityFrameLayout() {
		return new FrameLayout(getAct());
	}

	/**
	 * Ads are initialized here only for a restored app; the ad request and payment template setup
	 * always run.
	 */
	protected void initCommonView() {
		if (UserApp.curApp().isRestored()) {
			AdsManagerHelper.getInstance().initAds(getAct());
		}
		AdsManagerHelper.getInstance().startRquestAds(getAct());
		// 支付模版
		PayManagerTemplate.getInstance().init(getAct());
	}

	// 初始化必要实例
	protected boolean initMainAct() {
		// Publishes this activity as the main activity and marks the app as started and resumed;
		// helpers called later in onCreate may depend on this.
		BaseActivityHelper.initGameStatic(getAct());
		UserApp.curApp().onAppStart();
		UserApp.curApp().onAppResume();
		UserAppHelper.getInstance().setMainAct(getAct());
		UserApp.curApp().setMainAct(getAct());
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		UserApp.LogD("onKeyDown:" + event.getRepeatCount());
		// Both volume keys change the music stream and show the system volume UI; returning true
		// keeps them from reaching the game or the superclass.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {// 音量增大
			AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
					AudioManager.FLAG_SHOW_UI);
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
					AudioManager.FLAG_SHOW_UI);
			return true;
		}
		if (isGameManageBackKey) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.i(TAG,
				"onActivityResult---requestCode:" + requestCode + ",resultCode:" + resultCode
						+ ",data:" + data);
		AdsManagerHelper.getInstance().onActivityResult(requestCode, resultCode, data);
		PayManagerTemplate.getInstance().onActivityResult(requestCode, resultCode, data);
		if (isBluetoothGames) {
			BluetoothHelper.handleActivityResult(requestCode, resultCode, data);
		}
		// Uses the crop flag, aspect ratio and callback stored by requsetCameraAlbum or
		// getImgPathFromActionPick; if neither ran, the defaults of those fields are passed.
		Permissions.handleActivityResult(isNeedCrop, aspectX, aspectY, pickBack,
				getAct(), requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
		ManagerClient.getManager(FacebookLoginManager.class).onActivityResult(requestCode,
				resultCode, data);

		ManagerClient.getManager(GoogleGameServiceManager.class).onActivityResult(requestCode,
				resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		AdsManagerHelper.getInstance().onConfigurationChanged(getAct(), newConfig);
	}

	@Override
	public void onDestroy() {
		// Bluetooth is released before super.onDestroy, while the keyboard helper, the ads
		// teardown and the app exit run after it.
		if (isBluetoothGames) {
			BluetoothHelper.release();
		}
		super.onDestroy();
		unregisterReceiver(mHomeKeyEventReceiver);
		if (mKeyboardHelper != null) {
			mKeyboardHelper.release();
		}
		AdsManagerHelper.getInstance().onGameActDestroy();
		UserApp.LogD("退出App前保存数据和清除数据");
		UserApp.curApp().doAppExit();

		UpgradeHelper.onActivityDestroy();
	}

	/**
	 * Pending image-pick options, written by the two picture request methods and read when the
	 * result arrives in onActivityResult.
	 */
	private boolean isNeedCrop;
	private int aspectY;
	private int aspectX;
	private PickImageCallback pickBack;

	/**
	 * The home, recent-apps and long-home hooks all do the same thing: they prepare an
	 * interstitial unless the ads helper reports that none should play.
	 */
	public void onHomeKeyEvent() {
		if (!AdsManagerHelper.getInstance().isNoPlayInterstitial()) {
			AdsManagerHelper.getInstance().willShowInterstitial();
		}
	}

	public void onRecentAppsKeyEvent() {
		if (!AdsManagerHelper.getInstance().isNoPlayInterstitial()) {
			AdsManagerHelper.getInstance().willShowInterstitial();
		}
	}

	public void onLongHomeKeyEvent() {
		if (!AdsManagerHelper.getInstance().isNoPlayInterstitial()) {
			AdsManagerHelper.getInstance().willShowInterstitial();
		}
	}

	@Override
	public void onPause() {
		// 告知应用游戏Act不再活跃
		UserAppHelper.getInstance().setGameActivityActive(false);

		AdsManagerHelper.getInstance().onPause();

		PayManagerTemplate.getInstance().onPause();
		UpgradeHelper.onActivityPause();
		super.onPause();

	}

	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The camera or album callback stored by checkCameraPermission or checkAlbumPermission
		// gets the result here; it may be null if neither method ran.
		Permissions.onRequestPermissionsResult(getAct(), requestCode, permissions,
				grantResults, permissionBack);
		// 位置权限回调
		ManagerClient.getManager(LocationManager.class).onRequestPermissionsResult(getAct(),
				requestCode, grantResults);
		// 支付模板权限
		PayManagerTemplate.getInstance().onRequestPermissionsResult(requestCode, permissions,
				grantResults);
		// 权限管理
		PermissionDispatcher.getInstance().dispatchRequestPermissionsResult(requestCode,
				permissions, grantResults);
		// 权限管理
		ManagerClient.getManager(PermissionRequestManager.class).onRequestPermissionsResult(requestCode, permissions, grantResults);
	}


	@Override
	public void onResume() {
		super.onResume();
		// 告知应用程序游戏Act进入活跃状态
		UserAppHelper.getInstance().setGameActivityActive(true);
		// 遇到autotest才上报
		if (LogUtil.isAutoTest()) {
			// The autotest display line is logged once per activity instance, using the time
			// recorded in onCreate.
			if (!isAutoTestPointLoaded) {
				isAutoTestPointLoaded = true;
				long time = TimeRecorder.getInstance().getTime("AUTOTEST_GAME_DISPLAY");
				LogUtil.i("com-autotest-Displayed", String.format("%s/.GameAct: +%sms",
						UserApp.getAppPkgName(UserApp.curApp()), time));
			}
		}

		AdsManagerHelper.getInstance().onResume();
		PayManagerTemplate.getInstance().onResume();

		// 适配手机虚拟菜单
		BaseActivityHelper.hideVirtualNavigation(getAct());
		// Next-day start reporting runs on every resume unless the onResumeReportDayStart setting
		// turns it off.
		if (SettingHelper.getBoolean("onResumeReportDayStart", true)) {
			BaseActivityHelper.onEventNextDayStart(getAct());
		}
		if (!initFeedAds) {
			UserApp.LogD("Feed","onResume 初始化豆腐块广告位、大图广告位");
			// The third argument is always false; the second is true only when big ads are not
			// shown in real time.
			boolean realTimeShowBigAds = GameActHelper.realTimeShowBigAds();
			FeedAdsHelper.getInstance().init(getAct(), !realTimeShowBigAds, false);
			initFeedAds = true;
		}

		ManagerClient.getManager(GoogleGameServiceManager.class).onResume();
		UpgradeHelper.onActivityResume();
	}

	@Override
	public void onStart() {
		super.onStart();
		if (intoBackground) {
			UserApp.LogD("HomeKey", "应用切入前台");
			intoBackground = false;
		}

		// 重置变量
		UserApp.setAllowShowInter(true);
		PayManagerTemplate.getInstance().onStart();

	}

	@Override
	public void onStop() {
		super.onStop();
		PayManagerTemplate.getInstance().onStop();
		// Only a move of the whole app to the background counts; on a plain stop the interstitial
		// path is skipped.
		if (UserApp.isBackground()) {
			UserApp.LogD("HomeKey", "应用切入后台");
			intoBackground = true;

			// When the app itself caused the move to the background, no interstitial is prepared;
			// otherwise the home-key hook runs.
			if (!UserApp.isAllowShowInter()) {
				UserApp.LogD("HomeKey", "切入后台原因来自应用自身，不显示插屏广告");
				return;
			} else {
				UserApp.LogD("HomeKey", "即将显示插屏广告");
				onHomeKeyEvent();
			}
		}
	}

	/**
	 * The parameters are stored in fields because the picture comes back later through
	 * onActivityResult.
	 */
	public void requsetCameraAlbum(String filePath, boolean isNeedCrop, int aspectX, int aspectY,
			PickImageCallback pickBack) {
		this.isNeedCrop = isNeedCrop;
		this.aspectX = aspectX;
		this.aspectY = aspectY;
		this.pickBack = pickBack;
		Permissions.takePhoto(getAct(), filePath);
	}

	/**
	 * Holds one pending permission callback; a second check before the result arrives replaces the
	 * first one.
	 */
	private PermissionCallback permissionBack;

	public void checkCameraPermission(PermissionCallback back) {
		this.permissionBack = back;
		boolean granted = Permissions.hasCameraPermission(getAct(), Permissions.CAMERA_PERMISSION);
		// On API 23 and later, a missing permission triggers a request, and the answer comes
		// through onRequestPermissionsResult. Below API 23, or when the permission is already
		// granted, the callback gets the current state at once.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !granted) {
			Permissions.requestCameraPermission(getAct(), Permissions.CAMERA_PERMISSION);
		} else {
			if (back != null)
				back.onResult(granted);
		}
	}

	public void checkAlbumPermission(PermissionCallback back) {
		this.permissionBack = back;
		boolean granted = Permissions.hasAlbumPermission(getAct(), Permissions.ALBUM_PERMISSION);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !granted) {
			Permissions.requestAlbumPermission(getAct(), Permissions.ALBUM_PERMISSION);
		} else {
			if (back != null)
				back.onResult(granted);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Checked before the normal key dispatch, so when back presses are forbidden neither
		// onKeyDown nor the superclass receives the back key.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {// 游戏时候禁止返回键
			if (forbiddenBackPress) {
				LogUtil.i(TAG, "游戏禁用返回按键");
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// The payment template sees every touch first; the result of the normal dispatch is
		// returned unchanged.
		PayManagerTemplate.getInstance().dispatchTouchEvent(event);
		return super.dispatchTouchEvent(event);
	}

	private boolean forbiddenBackPress;

	/**
	 * Both generic callbacks return an empty string here; subclasses may override them.
	 */
	public String commonCallbackByMap(String para, HashMap<String, Object> paraMap) {
		return "";
	}

	public String commonCallbackByList(String para, List<Map<String, String>> parList) {
		return "";
	}

	/**
	 * 是否禁用手机返回键
	 */
	public void setForbiddenBackPress(boolean forbiddenBackPress) {
		this.forbiddenBackPress = forbiddenBackPress;
	}

	public void setWelcomeImageViewVisibility(int type) {
		// Visibility changes apply only when delayPlayInterstital is true and an overlay exists.
		if (GameActHelper.delayPlayInterstital()) {
			if (weclomeBgView != null) {
				weclomeBgView.setVisibility(type);
			}
		}
	}

	public void addWelcomeImageView() {
		// An existing overlay is handed to removeWeclomeBg first, but that method returns early
		// until app loading is complete, so the old view can stay attached underneath the new one.
		if (weclomeBgView != null) {
			removeWeclomeBg();
		}
		u3dStartDur = System.currentTimeMillis();
		UserApp.LogD(TAG, "addWeclomeBg");
		boolean isPortait = BaseActivityHelper.isPortrait(getAct());
		weclomeBgView = new ImageView(getAct());
		// The listener consumes every touch, so nothing beneath the overlay receives input while
		// it is shown.
		weclomeBgView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		// Channels containing "google" or "foreign" use the centered drawables; portrait uses the
		// unsuffixed drawable and landscape the one ending in 2.
		boolean isNewAds = UserApp.curApp().getAppChannel().contains("google")
				|| UserApp.curApp().getAppChannel().contains("foreign");
		if (isNewAds) {
			weclomeBgView.setBackgroundResource(
					isPortait ? R.drawable.drawable_welcome_center : R.drawable.drawable_welcome_center2);
		} else {
			weclomeBgView.setBackgroundResource(
					isPortait ? R.drawable.drawable_welcome : R.drawable.drawable_welcome2);
		}
		ViewGroup.LayoutParams blurParamsMatch = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		addContentView(weclomeBgView, blurParamsMatch);
	}

	public void removeWeclomeBg() {
		UserApp.LogD(TAG, "removeWeclomeBg");
		// Does nothing until app loading is complete; callers must call again after that to remove
		// the overlay.
		if (!BaseActivityHelper.getAppLoadingComplate())
			return;
		if (weclomeBgView != null && weclomeBgView.getParent() instanceof ViewGroup) {
			if (AppType.UNITY3D_GAME_APP.equals(UserApp.getAppType())) {
				long endDur = System.currentTimeMillis();
				// The duration since addWelcomeImageView is cast to int milliseconds; for example,
				// an add at 1000 and a removal at 3500 report 2500.
				GameActHelper.onEventDuration("DBTPerformance", "qidongtime", (int) (endDur - u3dStartDur));

			}

			// The fade runs from fully opaque to fully clear in 100 ms, and fill-after keeps it
			// clear until the view is detached.
			final AlphaAnimation anim = new AlphaAnimation(1, 0);
			anim.setDuration(100);
			anim.setFillAfter(true);
			weclomeBgView.startAnimation(anim);
			// The overlay is kept here, as a later addWelcomeImageView replaces the field.
			final View bgView = weclomeBgView;
			// Removal runs 150 ms after the fade starts (300 >> 1), after the 100 ms animation has
			// ended. The field itself is not cleared, so a later call sees no parent and skips.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					if (bgView.getParent() instanceof ViewGroup) {
						((ViewGroup) bgView.getParent()).removeView(bgView);
						UserApp.LogD(TAG, "removeWeclomeBg2");
					}
				}
			}, 300 >> 1);
		}
	}

	/**
	 * Gallery picks never crop and use a 1:1 ratio; the fields are set so onActivityResult handles
	 * the result the same way as a camera request.
	 */
	public void getImgPathFromActionPick(PickImageCallback pickBack) {
		this.isNeedCrop = false;
		this.aspectX = 1;
		this.aspectY = 1;
		this.pickBack = pickBack;
		Permissions.pickImage(getAct(), pickBack);
	}

	/**
	 * Exit goes through the payment template when it supports exit. Otherwise it uses the exit
	 * interstitial if the setting allows it, and falls back to the app's own dialog.
	 */
	public void showExitGame() {
		if (this.isFinishing())
			return;

		if (PayManagerTemplate.getInstance().supportExit()) {
			PayManagerTemplate.getInstance().exit(getAct());
		} else {
			if (SettingHelper.getBoolean("ShowExitInterstitialAd", false)) {
				AdsManagerHelper.getInstance().exitInterstitial();
			} else {
				onExitNewEvent("exit_dialog_show");
				// 退出游戏窗口
				final ExitDialog dialog = new ExitDialog(getAct(), R.style.policy_dialog_style);
				dialog.setPositiveListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onExitNewEvent("click_exit");
						finishAct();
						if (dialog != null) {
							dialog.dismiss();
						}
					}
				});
				// The dialog pauses the game through stopGame when it starts and resumes it
				// through startGame when it stops; both are empty here, for subclasses to fill in.
				dialog.setListener(new ExitDialogListener() {
					@Override
					public void onStart() {
						stopGame();
					}

					@Override
					public void onStop() {
						startGame();
					}
				});
				dialog.show();
			}

		}
	}



	public void stopGame() {
	}


	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			// Launch timing is uploaded on gaining focus whenever isIsWindowFocusFirst is false.
			if (!UserApp.curApp().isIsWindowFocusFirst()) {
				UserApp.curApp().uploadLaunchCastTime();
			}
		}
		super.onWindowFocusChanged(hasFocus);
		// The navigation bar is hidden again each time focus returns, because system UI may have
		// shown it.
		if (hasFocus)
			BaseActivityHelper.hideVirtualNavigation(getAct());
	}

	public void delayInitThirtySDK() {
	}

	/**
	 * 内存相关回调
	 */
	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		AdsManagerHelper.getInstance().onTrimMemory(level);
	}


	private KeyboardHelper.OnKeyboardStatusChangeListener onKeyBoardStatusChangeListener =
			new KeyboardHelper.OnKeyboardStatusChangeListener() {
				@Override
				public void onKeyboardHidden(int h) {
					// 参数为键盘高度
					UserApp.LogD("COM-KeyboardHelper","虚拟按键隐藏了:" +h);
				}

				@Override
				public void onKeyboardShown(int h) {
					// 参数为键盘高度
					UserApp.LogD("COM-KeyboardHelper","虚拟按键显示了:" +h);
					// Only the shown height is passed on to the game; hiding the keyboard is just
					// logged.
					GameActHelper.setKeyBoardHeight(h);
				}
			};

	/**
	 * 广播接收者，接收系统关闭对话框的广播，区分 Home 键、长按 Home 键和最近任务
	 */
	private final BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
		String SYSTEM_REASON = "reason";
		String SYSTEM_HOME_KEY = "homekey";// home key
		String SYSTEM_HOME_KEY_LONG = "assist";// long home key
		String SYSTEM_RECENT_APPS = "recentapps";// recent apps

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			// android.intent.action.CLOSE_SYSTEM_DIALOGS
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra(SYSTEM_REASON);
				if (!TextUtils.isEmpty(reason)) {
					UserApp.LogD(TAG, String.format("广播, action:%s, reason:%s", action, reason));

					// Reasons are compared without regard to case, and any other reason is
					// ignored.
					if (reason.compareToIgnoreCase(SYSTEM_HOME_KEY) == 0) {
						// home key处理点
						onHomeKeyEvent();
					} else if (reason.compareToIgnoreCase(SYSTEM_HOME_KEY_LONG) == 0) {
						// long press home key or activity switch
						onLongHomeKeyEvent();
					} else if (reason.compareToIgnoreCase(SYSTEM_RECENT_APPS) == 0) {
						onRecentAppsKeyEvent();
					}
				}
			}
		}
	};

}
