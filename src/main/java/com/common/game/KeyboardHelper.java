/*
 * Measures the soft keyboard through global layout callbacks on the decor view. Each layout
 * compares the window's height with the bottom of its visible frame. The listener hears only
 * changes between shown and hidden, or a new height. init starts the watching and release stops
 * it, both on this activity's decor view.
 */
package com.common.game;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the window's visible frame on each layout: when the soft keyboard covers more than a
 * quarter of the window it is shown, with that height.
 */
public class KeyboardHelper {
    private final Activity activity;
    private OnKeyboardStatusChangeListener listener;
    /**
     * Last height reported to the listener, 0 while hidden.
     */
    private int keyboardHeight = 0;
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            View root = activity.getWindow().getDecorView();
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            // For example, with a 2000 px window and a visible bottom of 1200, 800 px are covered,
            // which is above 500, so shown(800) fires; a bottom of 1900 leaves 100, below the
            // quarter, so it counts as 0.
            int covered = Math.max(0, root.getHeight() - visible.bottom);
            int height = covered > root.getHeight() / 4 ? covered : 0;
            // With no listener the height is not stored, so the first change after one is set is
            // still reported.
            if (height == keyboardHeight || listener == null) {
                return;
            }
            int last = keyboardHeight;
            keyboardHeight = height;
            if (height > 0) {
                listener.onKeyboardShown(height);
            } else {
                // The hidden call reports the height from before hiding, since the new one is 0.
                listener.onKeyboardHidden(last);
            }
        }
    };

    public KeyboardHelper(Activity activity) {
        this.activity = activity;
    }

    public void init() {
        activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void release() {
        // Removal needs the same listener object that init added, which is why the listener is
        // kept in a field.
        activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    public void setOnKeyboardStatusChangeListener(OnKeyboardStatusChangeListener listener) {
        this.listener = listener;
    }

    public interface OnKeyboardStatusChangeListener {
        /** @param h the height the keyboard had */
        void onKeyboardHidden(int h);

        /** @param h the keyboard's height in pixels */
        void onKeyboardShown(int h);
    }
}
