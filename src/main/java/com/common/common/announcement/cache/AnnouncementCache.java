package com.common.common.announcement.cache;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.common.common.UserApp;
import com.common.common.announcement.net.AnnouncementGetInfoResponse;

import java.util.HashSet;
import java.util.Set;

/**
 * Remembers in SharedPreferences the ids of the announcements already shown, so each one is shown
 * once.
 */
public class AnnouncementCache {
    private static final String PREFS_NAME = "announcement_cache";
    private static final String KEY_SHOWN = "shown_ids";
    private static final AnnouncementCache instance = new AnnouncementCache();

    public static AnnouncementCache getInstance() {
        return instance;
    }

    /**
     * @return true when the response holds an announcement not shown before; it is then recorded
     * as shown
     */
    public synchronized boolean checkResponse(AnnouncementGetInfoResponse response) {
        if (response == null || TextUtils.isEmpty(response.id)) {
            return false;
        }
        SharedPreferences sp = UserApp.curApp().getSharedPreferences(PREFS_NAME, 0);
        Set<String> shown = new HashSet<>(sp.getStringSet(KEY_SHOWN, new HashSet<String>()));
        if (!shown.add(response.id)) {
            return false;
        }
        sp.edit().putStringSet(KEY_SHOWN, shown).apply();
        return true;
    }
}
