/*
 * Contract for starting announcements once the game's first scene has loaded.
 */
package com.common.common.managers;

import android.content.Context;

import androidx.annotation.Keep;

/**
 * 游戏公告
 */
@Keep
public interface AnnouncementManager {
    void initInGameFirstSceneLoadEnd(Context context);
}
