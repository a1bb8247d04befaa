/*
 * First of two requests when a nickname or bio is saved: success chains into the activity's
 * fetchUserInfo.
 */
package com.selvatix.video.minecraft.ui.activities;

import com.selvatix.video.minecraft.beans.UserInfoBean;
import com.selvatix.video.minecraft.utils.ToastUtils;
import com.selvatix.video.minecraft.utils.http.HttpResponseCallback;
import com.selvatix.video.minecraft.utils.http.ResultError;

/**
 * 昵称或简介已提交：重新获取用户信息
 */
class UpdateUserInfoCallback extends HttpResponseCallback<UserInfoBean> {
    final UserInfoSettingActivity activity;

    UpdateUserInfoCallback(UserInfoSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(UserInfoBean result) {
        // The loading dialog is not dismissed on success, so it stays shown during the fetch that
        // follows.
        activity.fetchUserInfo();
    }

    @Override
    public void onFailure(ResultError error) {
        activity.loadingDialog.dismiss();
        ToastUtils.show(error.getMsg());
    }
}
