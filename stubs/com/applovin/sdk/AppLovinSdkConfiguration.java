/* Stand-in for the AppLovin SDK's AppLovinSdkConfiguration: what init hands its listener (no settings are read). */
package com.applovin.sdk;

public class AppLovinSdkConfiguration {

    AppLovinSdkConfiguration() {
    }
}
