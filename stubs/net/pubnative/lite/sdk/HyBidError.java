/* Stand-in for the HyBid SDK's HyBidError: why a load failed. */
package net.pubnative.lite.sdk;

public class HyBidError extends Exception {
    public HyBidError(String message) {
        super(message);
    }

    /** The error a load of a zone without a fill answers. */
    public static HyBidError noFill(String zoneId) {
        return new HyBidError("No fill for zone " + zoneId);
    }
}
