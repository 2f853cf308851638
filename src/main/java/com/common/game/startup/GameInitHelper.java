package com.common.game.startup;

import android.app.Activity;

import com.common.common.login.ISyncInfoLoginCallback;
import com.common.common.login.SyncInfoManager;
import com.common.common.managers.ManagerClient;
import com.common.common.utils.LogUtil;

/**
 * Start-up work of the game activity: logs the cloud-save sync in.
 */
public class GameInitHelper {
    private static final String TAG = "COM-GameInitHelper";
    private static final GameInitHelper instance = new GameInitHelper();

    public static GameInitHelper getInstance() {
        return instance;
    }

    public void init(Activity act) {
        ManagerClient.getManager(SyncInfoManager.class).login(new ISyncInfoLoginCallback() {
            @Override
            public void onSuccess(int loginState, String msg) {
                LogUtil.d(TAG, "sync login state:" + loginState + ",msg:" + msg);
            }
        });
    }
}
