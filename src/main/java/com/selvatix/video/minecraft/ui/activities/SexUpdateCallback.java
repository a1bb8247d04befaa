/*
 * Callback of the sex update request on the settings screen.
 */
package com.selvatix.video.minecraft.ui.activities;

import com.selvatix.video.minecraft.beans.UserInfoBean;
import com.selvatix.video.minecraft.utils.ToastUtils;
import com.selvatix.video.minecraft.utils.http.HttpResponseCallback;
import com.selvatix.video.minecraft.utils.http.ResultError;

/**
 * 性别已提交：保存用户信息
 */
class SexUpdateCallback extends HttpResponseCallback<UserInfoBean> {
    final UserSettingActivity activity;

    SexUpdateCallback(UserSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(UserInfoBean result) {
        // false is passed to saveUserSettings; on failure only the server's message is shown and
        // nothing is saved.
        activity.saveUserSettings(false);
    }

    @Override
    public void onFailure(ResultError error) {
        ToastUtils.show(error.getMsg());
    }
}
