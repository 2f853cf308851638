/*
 * Result callback for one cloud-save upload or download. @Keep keeps it through code shrinking.
 */
package com.common.common.login;

import androidx.annotation.Keep;

@Keep
public interface ISyncInfoCallback {
    /**
     * @param code 0 on success
     * @param msg message of the sync service
     * @param info the stored data (downloads)
     */
    void onSuccess(int code, String msg, String info);
}
