package com.common.game;

import com.common.common.act.v2.base.LifecycleActivity;

/**
 * The game page PageRouter loads by name; it takes the default hooks and handling.
 */
public class GameAct extends LifecycleActivity {
}
