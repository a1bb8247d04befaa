/*
 * Completes the avatar upload started from UserSettingActivity: both outcomes dismiss the loading
 * dialog; success saves the settings, failure shows the server's message.
 */
package com.selvatix.video.minecraft.ui.activities;

import com.selvatix.video.minecraft.beans.UserInfoBean;
import com.selvatix.video.minecraft.ui.widget.dialog.LoadingDialog;
import com.selvatix.video.minecraft.utils.ToastUtils;
import com.selvatix.video.minecraft.utils.http.HttpResponseCallback;
import com.selvatix.video.minecraft.utils.http.ResultError;

/**
 * 头像上传完：关闭加载框，保存带新头像的用户信息
 */
class AvatarUploadCallback extends HttpResponseCallback<UserInfoBean> {
    final UserSettingActivity activity;
    final LoadingDialog loadingDialog;

    AvatarUploadCallback(UserSettingActivity activity, LoadingDialog loadingDialog) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onSuccess(UserInfoBean result) {
        loadingDialog.dismiss();
        // The answer object itself is not read; saving is left to saveUserSettings.
        activity.saveUserSettings(true);
    }

    @Override
    public void onFailure(ResultError error) {
        loadingDialog.dismiss();
        ToastUtils.show(error.getMsg());
    }
}
