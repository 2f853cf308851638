/* Stand-in for the Audience Network SDK's AdError: the message of a failed load. */
package com.facebook.ads;

public class AdError {
    private final String errorMessage;

    /**
     * There is no error code here, unlike the SDK's AdError and its getErrorCode().
     */
    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
