/*
 * Requests game announcements once the first in-game scene has loaded. The entry point logs and
 * calls AnnouncementApi. A successful response goes to AnnouncementHandler only if
 * AnnouncementCache accepts it, and a failure is only logged. The class is a lazily created
 * singleton.
 */
package com.common.common.announcement;

import android.content.Context;

import androidx.annotation.Keep;

import com.common.common.announcement.cache.AnnouncementCache;
import com.common.common.announcement.handler.AnnouncementHandler;
import com.common.common.announcement.net.AnnouncementApi;
import com.common.common.announcement.net.AnnouncementGetInfoResponse;
import com.common.common.announcement.net.NetCallback;
import com.common.common.managers.AnnouncementManager;
import com.common.common.utils.LogUtil;

/**
 * 游戏公告 Manage
 *
 */
@Keep
public class AnnouncementUtil implements AnnouncementManager {
    /**
     * Volatile so that a thread reading a non-null value sees a fully constructed instance under
     * double-checked locking.
     */
    private static volatile AnnouncementUtil instance;

    private AnnouncementUtil() {

    }

    public static AnnouncementUtil getInstance() {
        if (instance == null) {
            synchronized (AnnouncementUtil.class) {
                // A second check under the lock stops two threads that both saw null from creating
                // two instances.
                if (instance == null) {
                    instance = new AnnouncementUtil();
                }
            }
        }
        return instance;
    }

    private void log(String log) {
        LogUtil.log("COM-AnnouncementManager", log);
    }

    @Override
    public void initInGameFirstSceneLoadEnd(Context context) {
        log("initInGameFirstSceneLoadEnd");
        getInfo(context);
    }


    /**
     * 获取公告信息
     */
    private void getInfo(Context context) {
        log("getInfo");
        AnnouncementApi.getInfo(context, new NetCallback<AnnouncementGetInfoResponse>() {
            @Override
            public void onFailed(String code, String errorMsg) {
                log("onFailed---code:" + code + ",errorMsg:" + errorMsg);
            }

            @Override
            public void onSuccess(AnnouncementGetInfoResponse announcementGetInfoResponse) {
                log("onSuccess---response:" + announcementGetInfoResponse.toString());
                // The cache check decides whether the response is handled at all; a rejected
                // response is logged and then dropped.
                if (AnnouncementCache.getInstance().checkResponse(announcementGetInfoResponse)) {
                    AnnouncementHandler.getInstance().handle(announcementGetInfoResponse);
                }
            }
        });
    }
}
