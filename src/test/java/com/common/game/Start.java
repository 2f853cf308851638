/*
 * Boots the app in Robolectric from its merged manifest and writes to standard output what a
 * launch shows. start() resolves the launcher, drives one activity controller through the whole
 * lifecycle and drains the main looper after setup and again after destroy, so that posted work
 * runs before each report; print() walks the decor view depth first.
 */
package com.common.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's start command, not a test (the test run leaves it out by its name): launches the
 * manifest's launcher activity in Robolectric, takes it to resumed, prints what the app logged and
 * what its window shows, then takes it through pause, stop and destroy.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // Set before the launch so that Log calls from onCreate onward reach the same output as
        // the view dump.
        ShadowLog.stream = System.out;
        Context app = RuntimeEnvironment.getApplication();
        // This is null when the manifest declares no launcher activity, and the next line then
        // throws.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("== launching " + launcher.getName());
        // setup() runs create, start, postCreate, resume and visible, so the decor view is
        // attached to the window before print walks it.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).setup();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== resumed; the window shows:");
        print(controller.get().getWindow().getDecorView(), "  ");
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== paused, stopped and destroyed");
    }

    private static void print(View view, String indent) {
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // View.NO_ID is -1, so a view without an id prints no # part.
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        // Each level adds two spaces, so a child line reads like "    TextView #title "Hi"
        // 1080x96"; any visibility other than VISIBLE gets " (hidden)".
        System.out.println(indent + view.getClass().getSimpleName() + id + text + " "
                + view.getWidth() + "x" + view.getHeight()
                + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
