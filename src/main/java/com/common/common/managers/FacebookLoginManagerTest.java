/*
 * Implements FacebookLoginManager by writing one debug line per activity result and doing nothing
 * else.
 */
package com.common.common.managers;

import android.content.Intent;

import androidx.annotation.Keep;

import com.common.common.utils.LogUtil;

/**
 * Stand-in for Facebook sign-in, used when no module registers one: it only logs.
 */
@Keep
public class FacebookLoginManagerTest implements FacebookLoginManager {
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d("COM-FacebookLoginManager", "test-onActivityResult");
    }
}
