/*
 * Fetches the current announcement over HTTP. getInfo reads the server from settings, adds pkg and
 * ver query parameters, and runs the request on a new thread. The result is posted back to the
 * main thread, and a success statistic is logged just before onSuccess. Failures carry a code: the
 * HTTP status, or -2 for any exception.
 */
package com.common.common.announcement.net;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.common.common.SettingHelper;
import com.common.common.announcement.stats.AnnouncementStats;
import com.common.common.utils.AppInfoUtil;
import com.common.common.utils.CommonUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GET of the current announcement from the server named by the AnnouncementServerUrl setting, with
 * the app's package and version as query parameters.
 */
public class AnnouncementApi {
    public static final String URL_SETTING = "AnnouncementServerUrl";
    private static final int TIMEOUT_MS = 10000;

    public static void getInfo(Context context, final NetCallback<AnnouncementGetInfoResponse> callback) {
        String server = SettingHelper.getString(URL_SETTING, "");
        // With no server set, onFailed runs at once on the caller's thread, with code -1.
        if (TextUtils.isEmpty(server)) {
            callback.onFailed("-1", "no announcement server");
            return;
        }
        // buildUpon keeps any query the setting already has and appends pkg and ver after it.
        final String url = Uri.parse(server).buildUpon()
                .appendQueryParameter("pkg", CommonUtil.getAppPkgName(context))
                .appendQueryParameter("ver", AppInfoUtil.getInstance().getVersionName(context))
                .build().toString();
        // Created on the caller's thread but bound to the main looper, so callbacks land on the
        // main thread wherever getInfo is called from.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String code;
                String msg;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(TIMEOUT_MS);
                    conn.setReadTimeout(TIMEOUT_MS);
                    try {
                        int status = conn.getResponseCode();
                        if (status == HttpURLConnection.HTTP_OK) {
                            // A body that is not JSON throws inside parse and ends in the -2
                            // branch below.
                            final AnnouncementGetInfoResponse response =
                                    AnnouncementGetInfoResponse.parse(read(conn.getInputStream()));
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    AnnouncementStats.requestSucceededEvent();
                                    callback.onSuccess(response);
                                }
                            });
                            // Skips the failure post below. The finally block still disconnects.
                            return;
                        }
                        // Any other status, such as 404, is reported with that number as the code
                        // and the status line's message.
                        code = String.valueOf(status);
                        msg = conn.getResponseMessage();
                    } finally {
                        conn.disconnect();
                    }
                } catch (Exception e) {
                    // Covers timeouts, connection errors and parse failures alike.
                    code = "-2";
                    msg = e.toString();
                }
                // Copied to final locals so the anonymous Runnable can capture them.
                final String failCode = code;
                final String failMsg = msg;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailed(failCode, failMsg);
                    }
                });
            }
        }, "announcement").start();
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // Reads to the end of the stream, then decodes the whole body as UTF-8 at once, so
        // multi-byte characters split across buffers stay intact.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
