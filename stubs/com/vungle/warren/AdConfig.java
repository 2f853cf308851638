/* Stand-in for the Vungle SDK's AdConfig: play settings (defaults only) and the ad sizes. */
package com.vungle.warren;

public class AdConfig {
    public enum AdSize {
        /**
         * Only BANNER exists here; the Vungle SDK also has VUNGLE_MREC and other sizes.
         */
        BANNER
    }
}
