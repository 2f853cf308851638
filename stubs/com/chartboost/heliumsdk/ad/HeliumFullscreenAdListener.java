/* Stand-in for the Chartboost Mediation SDK's HeliumFullscreenAdListener: a full-screen ad's load, show, reward and close events. */
package com.chartboost.heliumsdk.ad;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chartboost.heliumsdk.domain.ChartboostMediationAdException;

import java.util.Map;

public interface HeliumFullscreenAdListener {
    void onAdCached(@NonNull String placementName, @NonNull String loadId, @NonNull Map<String, String> partnerAdLoadIds, @Nullable ChartboostMediationAdException error);

    void onAdShown(@NonNull String placementName, @Nullable ChartboostMediationAdException error);

    void onAdImpressionRecorded(@NonNull String placementName);

    void onAdClicked(@NonNull String placementName);

    void onAdRewarded(@NonNull String placementName);

    void onAdClosed(@NonNull String placementName, @Nullable ChartboostMediationAdException error);
}
