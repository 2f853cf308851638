/* Stand-in for the Audience Network SDK's BidderTokenProvider: one random token per process. */
package com.facebook.ads;

import android.content.Context;

import java.util.UUID;

public class BidderTokenProvider {
    private static final String TOKEN = UUID.randomUUID().toString();

    /**
     * context is ignored.
     */
    public static String getBidderToken(Context context) {
        return TOKEN;
    }
}
