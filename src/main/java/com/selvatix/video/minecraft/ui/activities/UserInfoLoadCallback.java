/*
 * Callback of the settings screen's user info request.
 */
package com.selvatix.video.minecraft.ui.activities;

import com.selvatix.video.minecraft.beans.UserInfoBean;
import com.selvatix.video.minecraft.utils.ToastUtils;
import com.selvatix.video.minecraft.utils.http.HttpResponseCallback;
import com.selvatix.video.minecraft.utils.http.ResultError;

/**
 * 用户信息取到后显示
 */
class UserInfoLoadCallback extends HttpResponseCallback<UserInfoBean> {
    final UserSettingActivity activity;

    UserInfoLoadCallback(UserSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(UserInfoBean result) {
        // userInfo is set before bindUserInfo so the bind sees the new data; on failure the old
        // userInfo and views stay as they were and only a toast shows.
        activity.userInfo = result;
        activity.bindUserInfo();
    }

    @Override
    public void onFailure(ResultError error) {
        ToastUtils.show(error.getMsg());
    }
}
