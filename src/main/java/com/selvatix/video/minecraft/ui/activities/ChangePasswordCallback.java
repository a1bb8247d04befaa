/*
 * Result of the password change sent from UserInfoSettingActivity: both paths dismiss the
 * activity's loading dialog; success opens UpdatePwdSuccessActivity for a result, failure shows
 * the server's message.
 */
package com.selvatix.video.minecraft.ui.activities;

import android.content.Intent;

import com.selvatix.video.minecraft.beans.UserInfoBean;
import com.selvatix.video.minecraft.utils.ToastUtils;
import com.selvatix.video.minecraft.utils.http.HttpResponseCallback;
import com.selvatix.video.minecraft.utils.http.ResultError;

/**
 * 密码已修改：打开修改成功页
 */
class ChangePasswordCallback extends HttpResponseCallback<UserInfoBean> {
    final UserInfoSettingActivity activity;

    ChangePasswordCallback(UserInfoSettingActivity activity, String newPassword, String username) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(UserInfoBean result) {
        activity.loadingDialog.dismiss();
        // The request code is UserSettingActivity.resultChanged, so the activity's
        // onActivityResult must recognise that code.
        activity.startActivityForResult(new Intent(activity, UpdatePwdSuccessActivity.class),
                UserSettingActivity.resultChanged);
    }

    @Override
    public void onFailure(ResultError error) {
        activity.loadingDialog.dismiss();
        ToastUtils.show(error.getMsg());
    }
}
