package ads.kit.core.sdk;

import android.content.Context;

public class AdSdk {
    private static Context appContext;
    private static boolean debugMode;

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }
}
