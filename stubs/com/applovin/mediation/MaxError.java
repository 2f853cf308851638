/* Stand-in for the AppLovin MAX SDK's MaxError: the code and message of a failed load or show. */
package com.applovin.mediation;

public interface MaxError {
    int NO_FILL = 204;
    int AD_NOT_READY = -24;

    int getCode();

    String getMessage();
}
