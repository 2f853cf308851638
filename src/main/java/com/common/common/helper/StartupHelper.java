/*
 * Its only method writes a single debug log line.
 */
package com.common.common.helper;

import com.common.common.utils.LogUtil;

/**
 * Start-up hook MainGameAct calls in onCreate. No start-up module routes through it here, so it
 * only logs.
 */
public class StartupHelper {

    public static void init() {
        LogUtil.d("COM-StartupHelper", "init");
    }
}
