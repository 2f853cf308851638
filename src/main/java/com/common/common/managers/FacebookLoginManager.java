/*
 * Contract through which activity results reach Facebook sign-in.
 */
package com.common.common.managers;

import android.content.Intent;

import androidx.annotation.Keep;

@Keep
public interface FacebookLoginManager {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
