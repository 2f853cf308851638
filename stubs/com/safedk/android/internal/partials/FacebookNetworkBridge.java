/* Stand-in for SafeDK's FacebookNetworkBridge: hands the call on to the real WebView. */
package com.safedk.android.internal.partials;

import android.webkit.WebView;

import com.safedk.android.utils.Logger;

public class FacebookNetworkBridge {

    public static void webviewLoadDataWithBaseURL(WebView webView, String baseUrl, String data, String mimeType,
            String encoding, String historyUrl) {
        Logger.d("webviewLoadDataWithBaseURL " + baseUrl);
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }
}
