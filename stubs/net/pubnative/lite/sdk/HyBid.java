/* Stand-in for the HyBid SDK's HyBid entry point: initialize() always succeeds, on the main looper. */
package net.pubnative.lite.sdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

public class HyBid {

    public interface InitialisationListener {
        void onInitialisationFinished(boolean success);
    }

    public static void initialize(String appToken, Application application, final InitialisationListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInitialisationFinished(true);
                }
            }
        });
    }
}
