/*
 * Callback of the settings save request; it carries the avatar flag from the save over to the
 * refetch.
 */
package com.selvatix.video.minecraft.ui.activities;

import com.selvatix.video.minecraft.beans.UserInfoBean;
import com.selvatix.video.minecraft.utils.ToastUtils;
import com.selvatix.video.minecraft.utils.http.HttpResponseCallback;
import com.selvatix.video.minecraft.utils.http.ResultError;

/**
 * 用户信息已保存：重新显示；换了头像时从服务器重新获取
 */
class UserInfoSaveCallback extends HttpResponseCallback<UserInfoBean> {
    final UserSettingActivity activity;
    /**
     * Passed unchanged to fetchUserInfo on success; failure ignores it and only shows the server's
     * message.
     */
    final boolean modifyAvatar;

    UserInfoSaveCallback(UserSettingActivity activity, boolean modifyAvatar) {
        this.activity = activity;
        this.modifyAvatar = modifyAvatar;
    }

    @Override
    public void onSuccess(UserInfoBean result) {
        activity.fetchUserInfo(modifyAvatar);
    }

    @Override
    public void onFailure(ResultError error) {
        ToastUtils.show(error.getMsg());
    }
}
