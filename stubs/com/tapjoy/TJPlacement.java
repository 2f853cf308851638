/*
 * Stand-in for the Tapjoy SDK's TJPlacement. requestContent() answers on the main looper from the
 * shared fill registry (adstub.Fills, by placement name): no fill gives onRequestFailure with a
 * TJError; a fill makes content available and gives onRequestSuccess then onContentReady.
 * showContent() reports show, the video's start and completion, then dismiss.
 */
package com.tapjoy;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import adstub.Fills;

public class TJPlacement {
    private final String name;
    private final TJPlacementListener listener;
    private TJPlacementVideoListener videoListener;
    private volatile boolean contentReady;
    private volatile boolean contentAvailable;

    TJPlacement(String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    private void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public void setVideoListener(TJPlacementVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    /**
     * These three setters ignore their values in this stub, while the Tapjoy SDK keeps them and
     * sends them with the content request.
     */
    public void setMediationName(String mediationName) {
    }

    public void setAdapterVersion(String adapterVersion) {
    }

    public void setAuctionData(HashMap<String, String> auctionData) {
    }

    public void requestContent() {
        contentReady = false;
        contentAvailable = false;
        final Fills.Fill fill = Fills.get(name);
        post(new Runnable() {
            @Override
            public void run() {
                if (fill == null) {
                    listener.onRequestFailure(TJPlacement.this, new TJError(TJError.NO_CONTENT, "No content available for " + name));
                    return;
                }
                contentAvailable = true;
                contentReady = true;
                listener.onRequestSuccess(TJPlacement.this);
                listener.onContentReady(TJPlacement.this);
            }
        });
    }

    public boolean isContentAvailable() {
        return contentAvailable;
    }

    public boolean isContentReady() {
        return contentReady;
    }

    public void showContent() {
        if (!contentReady) {
            return;
        }
        contentReady = false;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onContentShow(TJPlacement.this);
                if (videoListener != null) {
                    videoListener.onVideoStart(TJPlacement.this);
                    videoListener.onVideoComplete(TJPlacement.this);
                }
                listener.onContentDismiss(TJPlacement.this);
            }
        });
    }
}
