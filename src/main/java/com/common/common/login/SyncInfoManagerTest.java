/*
 * Implements SyncInfoManager without a server: every upload, download and login logs, then
 * succeeds at once with code 0 and empty strings, or state 3 for login. Callbacks are invoked
 * directly, so they must not be null.
 */
package com.common.common.login;

import androidx.annotation.Keep;

import com.common.common.utils.LogUtil;

@Keep
public class SyncInfoManagerTest implements SyncInfoManager {
    private void log(String msg) {
        LogUtil.d("COM-SyncInfoManager", "test-"+msg);
    }

    @Override
    public void  uploadInfo(String key, String info, ISyncInfoCallback callback) {
        log("uploadInfo");
        callback.onSuccess(0, "", "");
    }

    @Override
    public void  downloadInfo(String key, ISyncInfoCallback callback) {
        log("downloadInfo");
        callback.onSuccess(0, "","");
    }

    @Override
    public int getLoginState() {
        // Matches the state 3 that login reports.
        return 3;
    }

    @Override
    public void login(ISyncInfoLoginCallback callback) {
        log("login");
        callback.onSuccess(3, null);
    }

    @Override
    public void downloadInfo(String url, String key, ISyncInfoCallback callback) {
        log("downloadInfo");
        callback.onSuccess(0, "", "");
    }
}
