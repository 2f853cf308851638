/*
 * Displays an announcement as a dialog on the main activity, then records it as shown and logs a
 * show event. Dismissal logs a close event with the announcement's type.
 */
package com.common.common.announcement.handler;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.common.common.UserAppHelper;
import com.common.common.announcement.cache.AnnouncementCache;
import com.common.common.announcement.net.AnnouncementGetInfoResponse;
import com.common.common.announcement.stats.AnnouncementStats;
import com.common.common.utils.LogUtil;

/**
 * Shows an announcement in a dialog over the game's main activity.
 */
public class AnnouncementHandler {
    private static final AnnouncementHandler instance = new AnnouncementHandler();

    public static AnnouncementHandler getInstance() {
        return instance;
    }

    public void handle(final AnnouncementGetInfoResponse response) {
        Activity act = UserAppHelper.getInstance().getMainAct();
        // Without a live activity nothing is shown and the id is not marked, so the same
        // announcement can pass checkResponse again later.
        if (act == null || act.isFinishing()) {
            LogUtil.log("COM-AnnouncementManager", "no activity to show " + response.id);
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(act)
                .setTitle(response.title)
                .setMessage(response.content)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Runs for every way the dialog closes, including the OK button, whose null
                // listener only dismisses.
                AnnouncementStats.closeEvent(response.type);
            }
        });
        dialog.show();
        AnnouncementCache.getInstance().markShown(response.id);
        AnnouncementStats.showEvent();
    }
}
