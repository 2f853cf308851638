/* Stand-in for the InMobi SDK's AdMetaInfo: the fetched ad's bid (USD). */
package com.inmobi.ads;

public class AdMetaInfo {
    private final double bid;

    AdMetaInfo(double bid) {
        this.bid = bid;
    }

    public double getBid() {
        return bid;
    }
}
