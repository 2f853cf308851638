/* Stand-in for the Chartboost Mediation SDK's HeliumBannerAdListener: a banner's load, click and impression events. */
package com.chartboost.heliumsdk.ad;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chartboost.heliumsdk.domain.ChartboostMediationAdException;

import java.util.Map;

public interface HeliumBannerAdListener {
    void onAdCached(@NonNull String placementName, @NonNull String loadId, @NonNull Map<String, String> partnerAdLoadIds, @Nullable ChartboostMediationAdException error);

    void onAdClicked(@NonNull String placementName);

    void onAdImpressionRecorded(@NonNull String placementName);
}
