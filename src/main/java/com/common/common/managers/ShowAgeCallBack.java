/*
 * Single-method callback reporting whether the age check succeeded and whether it was shown.
 */
package com.common.common.managers;

/**
 * Told when the age check ends; AgeHelper finishes it with (true, false) when no AgeProvider is linked.
 */
public interface ShowAgeCallBack {
    void ageFinish(boolean isSuccess, boolean isShow);
}
