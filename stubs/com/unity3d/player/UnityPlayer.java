// Stand-in for the Unity engine's UnityPlayer (the game of a Unity build; the engine is not
// rebuilt): a plain view where the game would render, and UnitySendMessage, which logs each
// message the shell sends to the game's scripts (tag "Unity").
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
