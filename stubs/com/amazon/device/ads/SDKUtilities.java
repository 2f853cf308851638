/* Stand-in for the Amazon Publisher Services SDK's SDKUtilities: reads a bid response's price point and bid info. */
package com.amazon.device.ads;

public class SDKUtilities {
    /** The bid's price point: its USD eCPM as a decimal string, e.g. "2.5". */
    public static String getPricePoint(DTBAdResponse response) {
        return response.pricePoint;
    }

    public static String getBidInfo(DTBAdResponse response) {
        return response.bidInfo;
    }
}
