/*
 * Launches MainGameAct through Robolectric and checks the jobs it takes on. These are routing
 * lifecycle and input through PageRouter pages, starting the linked ads and pay modules once, the
 * welcome overlay, exit, volume and back keys, and interstitial requests on leaving the
 * foreground. The rest are camera, album and pick flows, comment and feedback, and keyboard
 * height. Outcomes come from the recording providers' static lists, ShadowLog entries by tag, and
 * Unity-tagged lines naming the game object and call. setUp clears those lists and logs, and
 * settings go into the package meta-data before launch().
 */
package com.common.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.common.common.BaseActivityHelper;
import com.common.common.UserApp;
import com.common.common.UserAppHelper;
import com.common.common.act.v2.PageRouter;
import com.common.common.dialog.ExitDialog;
import com.common.common.login.SyncInfoManager;
import com.common.common.login.SyncInfoManagerTest;
import com.common.common.managers.ManagerClient;
import com.common.common.onlineconfig.OnlineConfig;
import com.common.common.statistic.StatisticHelper;
import com.common.route.feedback.FeedBackProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The launcher activity's jobs, run through MainGameAct as the manifest starts it. The ads and
 * feedback modules are the tests' own (listed in META-INF/services); the game is the engine
 * stand-in, whose messages are read from the log.
 */
@RunWith(RobolectricTestRunner.class)
public class MainGameActTest {

    public static class RecordingFeedBack implements FeedBackProvider {
        /**
         * shown counts showFeedback calls. It is static, so setUp resets it for each test.
         */
        static int shown;

        @Override
        public boolean isShowFeedback() {
            return true;
        }

        @Override
        public void showFeedback(Context act) {
            shown++;
        }

        @Override
        public String getProviderVersion() {
            return "1";
        }
    }

    /** Counts the key presses that reach MainGameAct's own key handling. */
    public static class KeyCountingAct extends MainGameAct {
        /**
         * Only presses that get past MainGameAct's key dispatch reach this counter.
         */
        int keyDowns;

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            keyDowns++;
            return super.onKeyDown(keyCode, event);
        }
    }

    /** An app whose package holds no StartAct/GameAct pages. */
    public static class NoPagesApp extends UserApp {
        /**
         * With this package name no page classes are found, so creating the activity throws.
         */
        @Override
        public String getPackageName() {
            return "com.common.nopages";
        }
    }

    /**
     * The controller is kept so tests can drive further lifecycle steps after launch.
     */
    private ActivityController<? extends MainGameAct> controller;
    private MainGameAct act;

    @Before
    public void setUp() {
        RecordingAdsProvider.calls.clear();
        RecordingPayProvider.calls.clear();
        RecordingFeedBack.shown = 0;
        ShadowLog.clear();
    }

    private MainGameAct launch() {
        // setup() runs the activity through create, start and resume, so every launch-time hook
        // has run before the test looks.
        controller = Robolectric.buildActivity(MainGameAct.class).setup();
        act = controller.get();
        return act;
    }

    private static void setting(String key, String value) {
        Application app = RuntimeEnvironment.getApplication();
        // The value goes into the live meta-data bundle of the running package, and the tests call
        // this before launch().
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString(key, value);
    }

    private static int logs(String tag, String text) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Matching is by substring, so an empty text counts every entry under the tag, as the
            // Feed check uses.
            if (item.msg.contains(text)) {
                n++;
            }
        }
        return n;
    }

    private static int events(String text) {
        return logs(StatisticHelper.TAG, text);
    }

    private static int gameHeard(String call) {
        // Game calls are logged under the Unity tag as the game object name, a dot and the call
        // text.
        return logs("Unity", UserGameHelper.GAME_OBJECT + "." + call);
    }

    private static void idle() {
        // Advancing the main looper 500 ms runs delayed posts such as the overlay animation and
        // dialog dismissal.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    // 1. Launch
    @Test
    public void launchRoutesEveryEventThroughThePagesAndRunsTheSetup() {
        launch();
        PageRouter router = PageRouter.getInstance();
        assertSame(act, router.getActivity());
        assertTrue(router.getCurrentPage() instanceof StartAct);
        assertSame(act, UserAppHelper.getInstance().getMainAct());
        assertTrue(ManagerClient.getManager(SyncInfoManager.class) instanceof SyncInfoManagerTest);
        // Launch setup logs sync login state 3, the COMLoginManager test init, the upgrade hook
        // and app init, once each.
        assertEquals(1, logs("COM-GameInitHelper", "sync login state:3"));
        assertEquals(1, logs("COM-COMLoginManager", "COMLoginManagerTest init"));
        assertEquals(1, logs("UpgradeHelper", "onActivityCreate"));
        assertEquals(1, logs("COM-AppInitHelper", "init"));
        assertEquals(1, events("event:day_start"));
        assertEquals(1, logs("Feed", ""));
        assertTrue(RecordingAdsProvider.calls.contains("onResume"));

        // each step reaches the Activity's own handling, or Robolectric reports a missing super call
        controller.pause().stop().restart().resume();
        act.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        controller.configurationChange(act.getResources().getConfiguration());
        // The extra lifecycle round, touch and configuration change repeat neither the Feed log
        // nor day_start.
        assertEquals(1, logs("Feed", ""));
        assertEquals(1, events("event:day_start"));
        controller.pause().stop().destroy();
        assertTrue(act.isDestroyed());
    }

    @Test
    public void launchStartsTheLinkedAdsAndPayModulesOnce() {
        launch();
        // frequency counts exact matches, so each module gets exactly one start call per launch.
        assertEquals(1, Collections.frequency(RecordingAdsProvider.calls, "startRquestAds"));
        assertEquals(1, Collections.frequency(RecordingPayProvider.calls, "init"));
    }

    @Test
    @Config(application = NoPagesApp.class)
    public void missingPagesStopTheLaunch() {
        try {
            // create() alone is enough, because the page lookup fails during creation.
            Robolectric.buildActivity(MainGameAct.class).create();
            fail("started without pages");
        } catch (RuntimeException e) {
            // String.valueOf keeps a null message from throwing inside the assertion.
            assertTrue(String.valueOf(e.getMessage()), String.valueOf(e.getMessage()).contains("Act 页面模板加载异常"));
        }
    }

    // 2. Welcome overlay
    @Test
    public void welcomeOverlayStaysUntilTheGameHasLoaded() {
        launch();
        act.addWelcomeImageView();
        ViewGroup content = act.findViewById(android.R.id.content);
        View overlay = content.getChildAt(content.getChildCount() - 1);
        assertTrue(overlay instanceof ImageView);
        assertEquals(R.drawable.drawable_welcome, shadowOf(overlay.getBackground()).getCreatedFromResId());
        // The overlay consumes touches, so nothing beneath it receives them while it shows.
        assertTrue(overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));

        act.removeWeclomeBg();
        idle();
        // Before setAppLoadingComplate(true), removal is refused: even after idling, the overlay
        // is still attached.
        assertSame(content, overlay.getParent());

        BaseActivityHelper.setAppLoadingComplate(true);
        act.removeWeclomeBg();
        // Once loading is complete, removal starts an animation first, and the view leaves its
        // parent only after the looper idles.
        assertNotNull(overlay.getAnimation());
        idle();
        assertNull(overlay.getParent());

        // adding it again while one is shown replaces that one
        act.addWelcomeImageView();
        View first = content.getChildAt(content.getChildCount() - 1);
        act.addWelcomeImageView();
        View second = content.getChildAt(content.getChildCount() - 1);
        idle();
        // A second add detaches the first overlay after idling, and the new one stays attached.
        assertNull(first.getParent());
        assertSame(content, second.getParent());
    }

    @Test
    @Config(qualifiers = "land")
    public void foreignChannelInLandscapeShowsTheCentredLandscapePlaceholder() {
        setting("AppChannel", "google_play");
        launch();
        act.addWelcomeImageView();
        ViewGroup content = act.findViewById(android.R.id.content);
        View overlay = content.getChildAt(content.getChildCount() - 1);
        // The landscape qualifier together with the google_play channel selects
        // drawable_welcome_center2 instead of drawable_welcome.
        assertEquals(R.drawable.drawable_welcome_center2, shadowOf(overlay.getBackground()).getCreatedFromResId());
    }

    // 3. Exit
    @Test
    public void exitDialogCancelGoesOnAndExitClosesTheGame() {
        launch();
        act.showExitGame();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitDialog);
        assertTrue(dialog.isShowing());
        // Showing the dialog logs exit_dialog_show once.
        assertEquals(1, events("result=exit_dialog_show"));
        dialog.findViewById(R.id.exit_dialog_cancel).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // Cancel closes the dialog and leaves the activity running.
        assertFalse(act.isFinishing());

        act.showExitGame();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.exit_dialog_exit).performClick();
        idle();
        assertEquals(1, events("result=click_exit"));
        assertFalse(dialog.isShowing());
        // Exit logs click_exit, passes onDestory to the ads module and finishes the activity.
        assertTrue(RecordingAdsProvider.calls.contains("onDestory"));
        assertTrue(act.isFinishing());
    }

    @Test
    public void exitInterstitialSettingReplacesTheDialog() {
        setting("ShowExitInterstitialAd", "true");
        launch();
        act.showExitGame();
        // With ShowExitInterstitialAd true, no dialog and no exit_dialog event appear, and the ads
        // module gets exitInterstitial instead.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(RecordingAdsProvider.calls.contains("exitInterstitial"));
        assertEquals(0, events("exit_dialog"));
    }

    // 4. Keys and background
    @Test
    public void volumeKeysAndForbiddenBack() {
        controller = Robolectric.buildActivity(KeyCountingAct.class).setup();
        KeyCountingAct keys = (KeyCountingAct) controller.get();
        AudioManager audio = (AudioManager) keys.getSystemService(Context.AUDIO_SERVICE);
        int volume = 5;
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        keys.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        // Volume goes from 5 to 6 on up and back to 5 on down, and both presses pass through
        // MainGameAct's onKeyDown.
        assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        keys.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(2, keys.keyDowns);

        keys.setForbiddenBackPress(true);
        // While back is forbidden, dispatch consumes the key before onKeyDown, so the count stays
        // at 2. Allowing it again lets the third press through.
        assertTrue(keys.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(2, keys.keyDowns);
        keys.setForbiddenBackPress(false);
        keys.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(3, keys.keyDowns);
    }

    private int interstitials() {
        int n = 0;
        for (String call : RecordingAdsProvider.calls) {
            // Only exact willShowInterstitial entries count; other ads calls are skipped.
            n += call.equals("willShowInterstitial") ? 1 : 0;
        }
        return n;
    }

    @Test
    public void homeRecentAppsAndBackgroundAskForAnInterstitial() {
        launch();
        for (String reason : new String[]{"homekey", "assist", "recentapps", "other"}) {
            act.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
            idle();
        }
        // Only three of these four broadcast reasons lead to an interstitial request.
        assertEquals(3, interstitials());

        controller.pause().stop();
        // Leaving the foreground through pause and stop adds a fourth request.
        assertEquals(4, interstitials());

        // the app leaves the foreground itself: no interstitial for that switch only
        controller.restart().resume();
        UserApp.setAllowShowInter(false);
        controller.pause().stop();
        // After setAllowShowInter(false), the count stays at 4 for that switch and reaches 5 on
        // the following one.
        assertEquals(4, interstitials());
        controller.restart().resume().pause().stop();
        assertEquals(5, interstitials());

        controller.destroy();
        act.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle();
        // After destroy, a homekey broadcast no longer adds a request, and the count stays at 5.
        assertEquals(5, interstitials());
    }

    @Test
    public void gameHearsOfForegroundAndBackgroundOnlyWithTheSetting() {
        launch();
        controller.pause().stop();
        assertEquals(0, gameHeard("onAppEnterBackground()"));
        controller.destroy();

        // The setting is written before the second launch, which is the one whose background and
        // foreground changes reach the game.
        setting("CallbackGameAppBackAndForeGround", "true");
        launch();
        controller.pause().stop();
        assertEquals(1, gameHeard("onAppEnterBackground()"));
        controller.restart();
        assertEquals(2, gameHeard("onAppEnterForeground()"));
    }

    // 5. Camera, album and pick
    @Test
    public void permissionsAnswerAtOnceWhenGrantedElseAfterTheUser() {
        launch();
        ShadowActivity shadow = shadowOf(act);
        List<Boolean> answers = new ArrayList<>();
        shadowOf(act.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        act.checkCameraPermission(answers::add);
        assertEquals(List.of(true), answers);
        // With camera granted, the callback answers true at once and no permission request is
        // made.
        assertNull(shadow.getLastRequestedPermission());

        act.checkAlbumPermission(answers::add);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(9912, request.requestCode);
        // The album request uses code 9912. Its answer waits for onRequestPermissionsResult, where
        // the denial yields false.
        assertEquals(List.of(true), answers);
        act.onRequestPermissionsResult(9912, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(List.of(true, false), answers);

        // a new activity: one request at a time per activity
        controller.destroy();
        launch();
        shadow = shadowOf(act);
        shadowOf(act.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        act.checkCameraPermission(answers::add);
        request = shadow.getLastRequestedPermission();
        // After a new launch with camera denied, a request with code 9911 goes out, and granting
        // it answers true.
        assertEquals(9911, request.requestCode);
        act.onRequestPermissionsResult(9911, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(List.of(true, false, true), answers);
    }

    @Test
    public void photoIsCroppedAndPickedImageArrivesAsAPath() throws Exception {
        launch();
        ShadowActivity shadow = shadowOf(act);
        List<String> paths = new ArrayList<>();
        String photo = new File(act.getCacheDir(), "photo.jpg").getPath();
        // The arguments are the output path, crop on, aspect 16 by 9, and the path callback.
        act.requsetCameraAlbum(photo, true, 16, 9, paths::add);
        Intent camera = shadow.getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertEquals(photo, ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        shadow.receiveResult(camera, Activity.RESULT_CANCELED, null);
        // A cancelled camera result starts nothing further.
        assertNull(shadow.getNextStartedActivity());
        shadow.receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadow.getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(photo, crop.getData().getPath());
        assertEquals(16, crop.getIntExtra("aspectX", 0));
        assertEquals(9, crop.getIntExtra("aspectY", 0));
        // An OK camera result starts a crop on the photo with aspectX 16 and aspectY 9, and no
        // path arrives until the crop returns.
        assertTrue(paths.isEmpty());
        shadow.receiveResult(crop, Activity.RESULT_OK, null);
        // The delivered path is the crop's output, not the original photo path.
        assertEquals(List.of(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), paths);

        act.getImgPathFromActionPick(paths::add);
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        Uri image = Uri.parse("content://media/external/images/media/7");
        shadowOf(act.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        assertEquals(2, paths.size());
        // The picked content URI arrives as a file path whose file holds the 3 registered bytes,
        // so the content was written to a local file.
        assertEquals(3, Files.readAllBytes(new File(paths.get(1)).toPath()).length);
    }

    // 6. Comment and feedback
    @Test
    public void commentOpensTheStorePageThenTellsTheGame() {
        launch();
        MainGameAct.showCommentForResult(act);
        Intent store = shadowOf(act).getNextStartedActivity();
        // The store page uses the market details URI for the package, and afterComment reaches the
        // game once.
        assertEquals("market://details?id=com.common.game", store.getDataString());
        assertEquals(1, gameHeard("afterComment()"));

        MainGameAct.showFeedback(act);
        // showFeedback goes to RecordingFeedBack, which counts it.
        assertEquals(1, RecordingFeedBack.shown);
    }

    @Test
    public void inAppReviewOnlyWhenCommentTypeIsOneInSettingsAndOnline() {
        setting("CommentType", "1");
        launch();
        MainGameAct.showCommentForResult(act);
        assertEquals(1, logs("ReviewManager", "review flow shown"));
        // CommentType 1 in settings runs the in-app review flow instead of opening the store page.
        assertNull(shadowOf(act).getNextStartedActivity());
        assertEquals(1, gameHeard("afterComment()"));

        act.getSharedPreferences(OnlineConfig.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString("CommentType", "0").commit();
        MainGameAct.showCommentForResult(act);
        assertEquals(1, logs("ReviewManager", "review flow shown"));
        // An online CommentType of 0 overrides the setting: no second review is shown and the
        // store page opens.
        assertNotNull(shadowOf(act).getNextStartedActivity());
    }

    @Test
    public void noStorePageMeansNoAfterComment() {
        launch();
        // checkActivities(true) makes starting an intent with no matching activity fail, so the
        // store page cannot open.
        shadowOf(act.getApplication()).checkActivities(true);
        MainGameAct.showCommentForResult(act);
        assertEquals(0, gameHeard("afterComment()"));
    }

    // 7. Keyboard
    @Test
    public void keyboardHeightReachesTheGame() {
        launch();
        View decor = act.getWindow().getDecorView();
        int height = decor.getHeight();
        ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());
        display.setHeight(height - 300);
        decor.getViewTreeObserver().dispatchOnGlobalLayout();
        // Shrinking the display by 300 and dispatching a global layout reports a keyboard height
        // of 300 to the game.
        assertEquals(1, gameHeard("setKeyBoardHeight(300)"));

        display.setHeight(height);
        decor.getViewTreeObserver().dispatchOnGlobalLayout();
        // Restoring the height sends no further setKeyBoardHeight call of any value.
        assertEquals(1, logs("Unity", "setKeyBoardHeight"));
    }
}
