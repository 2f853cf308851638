/* Stand-in for the AppLovin SDK's AppLovinAdService: hands out one random bid token per process. */
package com.applovin.sdk;

import java.util.UUID;

public class AppLovinAdService {
    private static final String BID_TOKEN = UUID.randomUUID().toString();

    AppLovinAdService() {
    }

    public String getBidToken() {
        return BID_TOKEN;
    }
}
