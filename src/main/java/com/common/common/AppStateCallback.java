/*
 * Callback for the app moving into the foreground or into the background.
 */
package com.common.common;

public interface AppStateCallback {
    void onEnterForeground();

    void onEnterBackground();
}
