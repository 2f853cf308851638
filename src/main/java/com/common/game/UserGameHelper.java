/*
 * Sends named method calls with string arguments to the GameCallback object of the game's scripts;
 * afterComment and the foreground and background signals carry an empty message.
 */
package com.common.game;

import com.unity3d.player.UnityPlayer;

/**
 * Messages from the shell to the game's scripts.
 */
public class UserGameHelper {
    /** The game object of the game's scripts that receives the shell's messages. */
    public static final String GAME_OBJECT = "GameCallback";

    /**
     * Package-private, so only this package's helpers reach the game directly.
     */
    static void sendToGame(String method, String message) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, method, message);
    }

    public static void afterComment() {
        sendToGame("afterComment", "");
    }

    public static void onAppEnterForeground() {
        sendToGame("onAppEnterForeground", "");
    }

    public static void onAppEnterBackground() {
        sendToGame("onAppEnterBackground", "");
    }
}
