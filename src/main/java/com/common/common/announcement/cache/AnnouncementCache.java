/*
 * Persists the set of announcement ids already shown in a private SharedPreferences file.
 * checkResponse filters for new ones, and markShown adds an id after display.
 */
package com.common.common.announcement.cache;

import android.content.Context;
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
     * @return true when the response holds an announcement not shown before
     */
    public synchronized boolean checkResponse(AnnouncementGetInfoResponse response) {
        // A null response and the empty id that means "no announcement" never pass; an id already
        // seen returns false.
        return response != null && !TextUtils.isEmpty(response.id) && !shownIds().contains(response.id);
    }

    /** Records an announcement as shown. */
    public synchronized void markShown(String id) {
        Set<String> shown = shownIds();
        shown.add(id);
        prefs().edit().putStringSet(KEY_SHOWN, shown).apply();
    }

    private SharedPreferences prefs() {
        return UserApp.curApp().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private Set<String> shownIds() {
        // Copied into a new HashSet because the set SharedPreferences returns must not be
        // modified. Editing the copy and writing it back stores the change.
        return new HashSet<>(prefs().getStringSet(KEY_SHOWN, new HashSet<String>()));
    }
}
