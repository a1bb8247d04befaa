/*
 * Confirm handler of the settings screen's logout dialog.
 */
package com.selvatix.video.minecraft.ui.activities;

import com.selvatix.video.minecraft.bussiness.user.UserManager;
import com.selvatix.video.minecraft.ui.widget.dialog.ConfirmDialog;

/**
 * 确认退出：退出登录并关闭设置页
 */
class QuitConfirmCallback implements ConfirmDialog.Listener {
    final UserSettingActivity activity;

    QuitConfirmCallback(UserSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // Logout runs before finish, and resultChanged is returned to the screen that opened
        // settings; cancel leaves everything as it was.
        UserManager.getInstance().logout();
        activity.setResult(UserSettingActivity.resultChanged);
        activity.finish();
    }

    @Override
    public void onCancel() {
    }
}
