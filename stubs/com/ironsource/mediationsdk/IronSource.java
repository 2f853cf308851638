/*
 * Stand-in for the IronSource SDK's IronSource entry point, demand-only mode. Init always succeeds.
 * A load with a bid payload (adm) answers on the main looper, to the listener set at that time, from
 * the shared fill registry (adstub.Fills, by instance/placement id): no fill or no adm gives the load
 * failure with an IronSourceError; a fill makes the ad ready. Showing a ready ad reports opened
 * (rewarded: then rewarded) and closed; showing one that is not ready reports the show failure.
 */
package com.ironsource.mediationsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;
import com.ironsource.mediationsdk.sdk.InitializationListener;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import adstub.Fills;

public class IronSource {
    public enum AD_UNIT {
        INTERSTITIAL, REWARDED_VIDEO
    }

    private static volatile ISDemandOnlyInterstitialListener interstitialListener;
    private static volatile ISDemandOnlyRewardedVideoListener rewardedListener;
    private static final Set<String> readyInterstitials = ConcurrentHashMap.newKeySet();
    private static final Set<String> readyRewarded = ConcurrentHashMap.newKeySet();

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static IronSourceError loadError(String instanceId, String adm) {
        if (TextUtils.isEmpty(adm)) {
            return new IronSourceError(IronSourceError.ERROR_CODE_INVALID_ADM, "Missing adm for " + instanceId);
        }
        if (Fills.get(instanceId) == null) {
            return new IronSourceError(IronSourceError.ERROR_CODE_NO_FILL, "No fill for " + instanceId);
        }
        return null;
    }

    /**
     * Ignores appKey and adUnits and always reports completion, while IronSource starts the SDK
     * with the app key for the listed units.
     */
    public static void initISDemandOnly(Context context, String appKey, final InitializationListener listener, AD_UNIT... adUnits) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInitializationComplete();
                }
            }
        });
    }

    public static void setISDemandOnlyInterstitialListener(ISDemandOnlyInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setISDemandOnlyRewardedVideoListener(ISDemandOnlyRewardedVideoListener listener) {
        rewardedListener = listener;
    }

    public static void loadISDemandOnlyInterstitialWithAdm(final String instanceId, String adm) {
        readyInterstitials.remove(instanceId);
        final IronSourceError error = loadError(instanceId, adm);
        post(new Runnable() {
            @Override
            public void run() {
                ISDemandOnlyInterstitialListener l = interstitialListener;
                if (error == null) {
                    readyInterstitials.add(instanceId);
                }
                if (l == null) {
                    return;
                }
                if (error == null) {
                    l.onInterstitialAdReady(instanceId);
                } else {
                    l.onInterstitialAdLoadFailed(instanceId, error);
                }
            }
        });
    }

    public static boolean isISDemandOnlyInterstitialReady(String instanceId) {
        return readyInterstitials.contains(instanceId);
    }

    /**
     * No ad screen appears: opened and closed are reported one after the other, and clicks never
     * are, whereas IronSource shows a full-screen ad and reports closed only when the user leaves
     * it.
     */
    public static void showISDemandOnlyInterstitial(final String instanceId) {
        final boolean ready = readyInterstitials.remove(instanceId);
        post(new Runnable() {
            @Override
            public void run() {
                ISDemandOnlyInterstitialListener l = interstitialListener;
                if (l == null) {
                    return;
                }
                if (!ready) {
                    l.onInterstitialAdShowFailed(instanceId, new IronSourceError(IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW, "No ads to show"));
                    return;
                }
                l.onInterstitialAdOpened(instanceId);
                l.onInterstitialAdClosed(instanceId);
            }
        });
    }

    public static void loadISDemandOnlyRewardedVideoWithAdm(final String instanceId, String adm) {
        readyRewarded.remove(instanceId);
        final IronSourceError error = loadError(instanceId, adm);
        post(new Runnable() {
            @Override
            public void run() {
                ISDemandOnlyRewardedVideoListener l = rewardedListener;
                if (error == null) {
                    readyRewarded.add(instanceId);
                }
                if (l == null) {
                    return;
                }
                if (error == null) {
                    l.onRewardedVideoAdLoadSuccess(instanceId);
                } else {
                    l.onRewardedVideoAdLoadFailed(instanceId, error);
                }
            }
        });
    }

    public static boolean isISDemandOnlyRewardedVideoAvailable(String instanceId) {
        return readyRewarded.contains(instanceId);
    }

    /**
     * No video plays here: opened, rewarded and closed follow at once, while IronSource plays the
     * ad and rewards only when it is watched.
     */
    public static void showISDemandOnlyRewardedVideo(final String instanceId) {
        final boolean ready = readyRewarded.remove(instanceId);
        post(new Runnable() {
            @Override
            public void run() {
                ISDemandOnlyRewardedVideoListener l = rewardedListener;
                if (l == null) {
                    return;
                }
                if (!ready) {
                    l.onRewardedVideoAdShowFailed(instanceId, new IronSourceError(IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW, "No ads to show"));
                    return;
                }
                l.onRewardedVideoAdOpened(instanceId);
                l.onRewardedVideoAdRewarded(instanceId);
                l.onRewardedVideoAdClosed(instanceId);
            }
        });
    }
}
