package com.jh.adapters;

import android.content.Context;

import com.jh.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts one ad SDK once. Listeners that arrive while it starts are queued and all hear the result;
 * later ones hear success at once. A failed start may be tried again by the next caller.
 */
public abstract class InitManager {

    public interface InitListener {
        void onInitSucceed(Object o);

        void onInitFail(Object o);
    }

    private static final int STATE_NONE = 0;
    private static final int STATE_RUNNING = 1;
    private static final int STATE_SUCCESS = 2;

    private int state = STATE_NONE;
    private final List<InitListener> listeners = new ArrayList<>();

    public void initSDK(Context ctx, String appId, InitListener listener) {
        boolean start = false;
        boolean done;
        synchronized (this) {
            done = state == STATE_SUCCESS;
            if (!done) {
                if (listener != null) {
                    listeners.add(listener);
                }
                if (state == STATE_NONE) {
                    state = STATE_RUNNING;
                    start = true;
                }
            }
        }
        if (start) {
            LogUtil.LogDByDebug(getClass().getSimpleName() + " initSDK appId " + appId);
            startInit(ctx, appId);
        } else if (done && listener != null) {
            listener.onInitSucceed("");
        }
    }

    /** Calls the SDK's own init; it ends in onInitSuccess or onInitFail. */
    protected abstract void startInit(Context ctx, String appId);

    protected void onInitSuccess() {
        for (InitListener l : finish(STATE_SUCCESS)) {
            l.onInitSucceed("");
        }
    }

    protected void onInitFail(String msg) {
        LogUtil.LogDByDebug(getClass().getSimpleName() + " init fail " + msg);
        for (InitListener l : finish(STATE_NONE)) {
            l.onInitFail(msg);
        }
    }

    private synchronized List<InitListener> finish(int newState) {
        state = newState;
        List<InitListener> waiting = new ArrayList<>(listeners);
        listeners.clear();
        return waiting;
    }
}
