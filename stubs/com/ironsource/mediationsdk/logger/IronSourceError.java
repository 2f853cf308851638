/* Stand-in for the IronSource SDK's IronSourceError: an error code and message. */
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
    public static final int ERROR_CODE_NO_ADS_TO_SHOW = 3;
    public static final int ERROR_CODE_INVALID_ADM = 2;
    public static final int ERROR_CODE_NO_FILL = 1;

    /**
     * errorCode shows only in toString(); IronSource's class also has getErrorCode().
     */
    private final int errorCode;
    private final String errorMessage;

    public IronSourceError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "errorCode:" + errorCode + ", errorMessage:" + errorMessage;
    }
}
