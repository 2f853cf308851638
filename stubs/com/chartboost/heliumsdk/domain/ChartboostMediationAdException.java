/* Stand-in for the Chartboost Mediation SDK's ChartboostMediationAdException: a load or show error with its code. */
package com.chartboost.heliumsdk.domain;

public class ChartboostMediationAdException extends Exception {
    public static final String LOAD_FAILURE_NO_FILL = "CM_LOAD_FAILURE_NO_FILL";
    public static final String SHOW_FAILURE_AD_NOT_READY = "CM_SHOW_FAILURE_AD_NOT_READY";

    private final String code;

    public ChartboostMediationAdException(String code, String message) {
        super(code + ": " + message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
