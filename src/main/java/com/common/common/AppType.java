/*
 * Constant for comparing with the value UserApp.getAppType returns.
 */
package com.common.common;

/**
 * Values of the setting "AppType": the engine the game is built with.
 */
public class AppType {
    public static final String UNITY3D_GAME_APP = "unity3d";
}
