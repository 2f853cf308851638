/* Stand-in for the AppLovin MAX SDK's MaxAd: the loaded ad's revenue and serving network. */
package com.applovin.mediation;

public interface MaxAd {

    double getRevenue();

    String getRevenuePrecision();

    String getNetworkName();
}
