/*
 * Cloud-save contract: upload and download keyed text, report the login state and log in. Each
 * result arrives through a callback.
 */
package com.common.common.login;

import androidx.annotation.Keep;

/**
 * 云存档同步的接口. ManagerClient gives the registered implementation, else SyncInfoManagerTest.
 */
@Keep
public interface SyncInfoManager {
    void uploadInfo(String key, String info, ISyncInfoCallback callback);

    void downloadInfo(String key, ISyncInfoCallback callback);

    void downloadInfo(String url, String key, ISyncInfoCallback callback);

    int getLoginState();

    void login(ISyncInfoLoginCallback callback);
}
