/*
 * Held by LoginActivity as the callback of its login request; it works on the activity's
 * loadingDialog and result code, so the dialog must exist before the request is sent.
 */
package com.selvatix.video.minecraft.ui.activities;

import com.selvatix.video.minecraft.beans.UserInfoBean;
import com.selvatix.video.minecraft.utils.ToastUtils;
import com.selvatix.video.minecraft.utils.http.HttpResponseCallback;
import com.selvatix.video.minecraft.utils.http.ResultError;

/**
 * 登录结果：成功时带着RESULT_LOGIN_OK关闭登录页，失败时提示服务器的消息
 */
class LoginCallback extends HttpResponseCallback<UserInfoBean> {
    final LoginActivity activity;

    LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(UserInfoBean result) {
        // Dismissed first on both paths; failure leaves the screen open so the user can correct
        // the input and retry.
        activity.loadingDialog.dismiss();
        activity.setResult(LoginActivity.RESULT_LOGIN_OK);
        activity.finish();
    }

    @Override
    public void onFailure(ResultError error) {
        activity.loadingDialog.dismiss();
        ToastUtils.show(error.getMsg());
    }
}
