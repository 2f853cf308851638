/*
 * Single-method callback through which login code reports an error code and message.
 */
package com.common.common.login;

public interface LoginCallback {
    void onError(int errorCode, String erroString);
}
