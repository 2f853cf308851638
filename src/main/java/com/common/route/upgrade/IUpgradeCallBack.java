package com.common.route.upgrade;

public interface IUpgradeCallBack {
    /**
     * UpgradeHelper passes 0 when no UpgradeProvider is linked.
     */
    void showDialogCallback(int result);
}
