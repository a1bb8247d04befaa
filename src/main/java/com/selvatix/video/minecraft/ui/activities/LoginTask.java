package com.selvatix.video.minecraft.ui.activities;

/**
 * 登录超时：到时仍未返回结果时关闭加载框
 */
class LoginTask implements Runnable {
    static final long TIMEOUT = 15000;

    final LoginActivity activity;

    LoginTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(TIMEOUT);
        } catch (InterruptedException e) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.dismiss();
                }
            }
        });
    }
}
