package com.common.route.ads.callback;

/**
 * Listener handed to AdsManagerProvider.requestFeedAds; the ads module defines what it reports.
 */
public interface AdsFeedCallback {
}
