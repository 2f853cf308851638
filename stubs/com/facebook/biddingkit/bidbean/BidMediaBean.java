/*
 * Stand-in for the bidding kit's media bean: the creative a media bid carries (type 1 html,
 * 2 image) and its trackers.
 */
package com.facebook.biddingkit.bidbean;

import java.util.List;

public class BidMediaBean {
    private final int mediaType;
    private final String mediaContent;
    private final String imgUrl;
    private final String ctaUrl;
    private final List<String> clicktrackers;
    private final List<String> impressiontrackers;

    public BidMediaBean(int mediaType, String mediaContent, String imgUrl, String ctaUrl,
                        List<String> clicktrackers, List<String> impressiontrackers) {
        this.mediaType = mediaType;
        this.mediaContent = mediaContent;
        this.imgUrl = imgUrl;
        this.ctaUrl = ctaUrl;
        this.clicktrackers = clicktrackers;
        this.impressiontrackers = impressiontrackers;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getMediaContent() {
        return mediaContent;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getCtaUrl() {
        return ctaUrl;
    }

    public List<String> getClicktrackers() {
        return clicktrackers;
    }

    public List<String> getImpressiontrackers() {
        return impressiontrackers;
    }
}
