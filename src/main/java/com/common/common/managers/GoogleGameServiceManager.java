/*
 * Contract for Play game services: set up on an activity, then receive its resume and activity
 * results.
 */
package com.common.common.managers;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Keep;

@Keep
public interface GoogleGameServiceManager {
    void init(Activity activity);

    void onResume();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
