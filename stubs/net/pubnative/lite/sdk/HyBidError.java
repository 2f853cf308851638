/* Stand-in for the HyBid SDK's HyBidError: why a load failed, with its code. */
package net.pubnative.lite.sdk;

public class HyBidError extends Exception {
    public static final int NO_FILL = 1;

    private final int code;

    public HyBidError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getErrorCode() {
        return code;
    }

    /** The error a load of a zone without a fill answers. */
    public static HyBidError noFill(String zoneId) {
        return new HyBidError(NO_FILL, "No fill for zone " + zoneId);
    }
}
