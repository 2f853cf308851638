/*
 * Result callback for a cloud-save login, reporting the new login state. @Keep keeps it through
 * code shrinking.
 */
package com.common.common.login;

import androidx.annotation.Keep;

@Keep
public interface ISyncInfoLoginCallback {
    /**
     * @param loginState the same value getLoginState returns afterwards
     * @param msg message of the sync service, may be null
     */
    void onSuccess(int loginState, String msg);
}
