package com.common.route.ads.info;

/**
 * Feed ad data of the ads module; TrackType is the kind of report AdsManagerProvider.trackFeedAds sends.
 */
public class FeedAdsInfo {
    public enum TrackType {
        SHOW,
        CLICK
    }
}
