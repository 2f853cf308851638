/*
 * Two-way result callback: either a failure code and message, or the parsed value.
 */
package com.common.common.announcement.net;

/**
 * Result of a request to the announcement server, delivered on the main thread.
 */
public interface NetCallback<T> {
    void onFailed(String code, String errorMsg);

    void onSuccess(T t);
}
