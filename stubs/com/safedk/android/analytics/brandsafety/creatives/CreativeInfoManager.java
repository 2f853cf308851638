/*
 * Stand-in for SafeDK's CreativeInfoManager: the WebView events it would report are only logged;
 * the response hooks hand back the response they are given.
 */
package com.safedk.android.analytics.brandsafety.creatives;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.safedk.android.utils.Logger;

public class CreativeInfoManager {

    public static void onOverrideUrlLoading(String sdkPackage, WebView webView, String url, boolean overridden) {
        Logger.d("onOverrideUrlLoading " + sdkPackage + " " + url + " " + overridden);
    }

    public static void onWebViewPageFinished(String sdkPackage, WebView webView, String url) {
        Logger.d("onWebViewPageFinished " + sdkPackage + " " + url);
    }

    public static void onResourceLoaded(String sdkPackage, WebView webView, String url) {
        Logger.d("onResourceLoaded " + sdkPackage + " " + url);
    }

    public static WebResourceResponse onWebViewResponseWithHeaders(String sdkPackage, WebView webView,
            WebResourceRequest request, WebResourceResponse response) {
        Logger.d("onWebViewResponseWithHeaders " + sdkPackage + " " + (request == null ? null : request.getUrl()));
        return response;
    }

    public static WebResourceResponse onWebViewResponse(String sdkPackage, WebView webView, String url,
            WebResourceResponse response) {
        Logger.d("onWebViewResponse " + sdkPackage + " " + url);
        return response;
    }
}
