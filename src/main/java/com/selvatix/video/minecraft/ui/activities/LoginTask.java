/*
 * Reads loadingDialog at construction, so the dialog must exist before the task is built.
 */
package com.selvatix.video.minecraft.ui.activities;

/**
 * 登录超时：到时仍未返回结果时关闭加载框
 */
class LoginTask extends LoadingDialogTask {

    LoginTask(LoginActivity activity) {
        super(activity, activity.loadingDialog);
    }
}
