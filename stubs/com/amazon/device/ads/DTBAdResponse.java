/*
 * Stand-in for the Amazon Publisher Services SDK's DTBAdResponse: a won bid for one slot, with its
 * price point and the bid info that DTBAdInterstitial.fetchAd() renders. Bid infos handed out are
 * remembered, so a fetch can tell a real one from any other string.
 */
package com.amazon.device.ads;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class DTBAdResponse {
    static final Map<String, DTBAdSize> ISSUED = new ConcurrentHashMap<>();

    final DTBAdSize size;
    final String pricePoint;
    final String bidInfo;

    DTBAdResponse(DTBAdSize size, String pricePoint) {
        this.size = size;
        this.pricePoint = pricePoint;
        this.bidInfo = UUID.randomUUID().toString();
        ISSUED.put(bidInfo, size);
    }
}
