/*
 * Last step of saving a profile edit: once the user info has been fetched again, the loading
 * dialog closes and the result code tells the caller what happened.
 */
package com.selvatix.video.minecraft.ui.activities;

import com.selvatix.video.minecraft.beans.UserInfoBean;
import com.selvatix.video.minecraft.utils.ToastUtils;
import com.selvatix.video.minecraft.utils.http.HttpResponseCallback;
import com.selvatix.video.minecraft.utils.http.ResultError;

/**
 * 修改后的用户信息已取到：带着resultSaved关闭编辑页
 */
class FetchUserInfoCallback extends HttpResponseCallback<UserInfoBean> {
    final UserInfoSettingActivity activity;

    FetchUserInfoCallback(UserInfoSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(UserInfoBean result) {
        // Both outcomes dismiss the loading dialog; only success finishes, so after a failure the
        // user stays on the editor with a toast and can try again.
        activity.loadingDialog.dismiss();
        activity.setResult(UserSettingActivity.resultSaved);
        activity.finish();
    }

    @Override
    public void onFailure(ResultError error) {
        activity.loadingDialog.dismiss();
        ToastUtils.show(error.getMsg());
    }
}
