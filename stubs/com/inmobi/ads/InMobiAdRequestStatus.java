/* Stand-in for the InMobi SDK's InMobiAdRequestStatus: the code and message of a failed fetch or load. */
package com.inmobi.ads;

public class InMobiAdRequestStatus {

    /**
     * Only NO_FILL exists here; InMobi's StatusCode enum has many more codes.
     */
    public enum StatusCode {
        NO_FILL
    }

    private final StatusCode statusCode;

    public InMobiAdRequestStatus(StatusCode statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return "Ad request successful but no ad served (" + statusCode + ")";
    }
}
