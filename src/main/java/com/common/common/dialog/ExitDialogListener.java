/*
 * Callbacks that ExitDialog calls from its own onStart and onStop.
 */
package com.common.common.dialog;

/**
 * Hears when the exit dialog starts (is shown) and stops (is closed).
 */
public interface ExitDialogListener {
    void onStart();

    void onStop();
}
