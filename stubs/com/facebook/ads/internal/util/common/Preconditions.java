/* Stand-in for the Audience Network SDK's internal Preconditions. */
package com.facebook.ads.internal.util.common;

public final class Preconditions {

    public static <T> T checkNotNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }
}
