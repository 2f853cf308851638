package com.common.game;

import com.common.common.act.v2.base.FinishGuardActivity;

/**
 * The start page PageRouter loads by name: the first current page of MainGameAct. It takes the
 * delegate's default handling of every event.
 */
public class StartAct extends FinishGuardActivity {
}
