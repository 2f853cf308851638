/*
 * Static holder of one process-wide debug flag, which stays false until setDebugMode sets it to
 * true.
 */
package ads.kit.core.sdk;

import android.content.Context;

public class AdSdk {
    private static boolean debugMode;

    /** The kit keeps no context. */
    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }
}
