/*
 * Shows the current user's profile (avatar, username, nickname, gender, introduction) and routes
 * each edit. onCreate binds the views, then asks UserManager for the user info through a callback
 * object. The row click handler either opens a dialog or starts UserInfoSettingActivity for a
 * result, and returning from those screens forces a fresh fetch. Avatar changes run as a chain of
 * activity results: an image is sent to the system crop action, the cropped file lands at
 * avatarPath, and the crop result starts the upload. Dialogs are created on first use and kept in
 * fields for reuse.
 */
package com.selvatix.video.minecraft.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvatix.video.minecraft.R;
import com.selvatix.video.minecraft.beans.UserInfoBean;
import com.selvatix.video.minecraft.core.dir.Dir;
import com.selvatix.video.minecraft.core.dir.DirManager;
import com.selvatix.video.minecraft.bussiness.stats.StatsManager;
import com.selvatix.video.minecraft.bussiness.user.UserManager;
import com.selvatix.video.minecraft.ui.widget.dialog.ChoiceDialog;
import com.selvatix.video.minecraft.ui.widget.dialog.ConfirmDialog;
import com.selvatix.video.minecraft.ui.widget.dialog.LoadingDialog;
import com.selvatix.video.minecraft.utils.AppInitializer;

import java.io.File;

/**
 * 用户设置页面
 */
public class UserSettingActivity extends BaseActivity{
    //缓存目录路径
    public static final String imageCacheDir = DirManager.getInstance().getPath(Dir.CACHE_IMG);
    //图片路径，拍照和编辑之后保存的头像路径
    public static final String avatarPath = imageCacheDir + "/head.jpg";

    /**
     * Result codes for the activity that started this one; onBackPressed always sends
     * resultChanged (30001).
     */
    public static int resultSaved = 30000;
    public static int resultChanged = 30001;

    private ImageView avatarView;
    private TextView usernameView;
    private TextView nicknameView;
    private TextView genderView;
    private TextView descView;
    //用户信息
    UserInfoBean userInfo;
    /**
     * Both dialogs are built on first use and then reused; quitDialog keeps the texts from its
     * first showing, while sexDialog gets its listener and options reset on every show.
     */
    ConfirmDialog quitDialog;
    ChoiceDialog sexDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_setting);

        initViews();
        // false does not force a server request; the returns from the edit screens pass true
        // instead.
        fetchUserInfo(false);
    }

    /**
     * 初始化用户信息内容
     */
    private void initViews(){
        TextView title = (TextView) findViewById(R.id.titleView);
        title.setText(getString(R.string.title_activity_user_setting));

        avatarView = (ImageView) findViewById(R.id.avatarView);
        usernameView = (TextView) findViewById(R.id.username_hint_view);
        nicknameView = (TextView) findViewById(R.id.nickname_hint_view);
        genderView = (TextView) findViewById(R.id.gender_hint_view);
        descView = (TextView) findViewById(R.id.introduction_hint_view);
    }

    /**
     * 用户信息项点击
     */
    public void onUserInfoClick(View v){
        StatsManager stats = StatsManager.getInstance();
        // Each handled row sends a stats event named after the row alongside its action; an id not
        // listed here does nothing.
        switch(v.getId()){
            case R.id.avatar_layout:
                showAvatarChooser(this);
                stats.onEvent("home_person_avatar");
                break;
            //修改昵称
            case R.id.nickname_layout:
                stats.onEvent("home_person_nickname");
                Intent nickIntent = new Intent(UserSettingActivity.this, UserInfoSettingActivity.class);
                // show_type selects the editing mode in UserInfoSettingActivity, as this switch
                // uses it: 1 nickname, 2 introduction, 3 password.
                nickIntent.putExtra("show_type", 1);
                // userInfo is null until the info has loaded, so in that case the edit screen
                // opens without the uid and current-text extras.
                if(userInfo != null) {
                    nickIntent.putExtra("uid", userInfo.getUid());
                    nickIntent.putExtra("username", userInfo.getNickname());
                }
                startActivityForResult(nickIntent, 20151112);
                break;
            //修改性别
            case R.id.gender_layout:
                stats.onEvent("home_person_sex");
                showSexDialog();
                break;
            case R.id.introduction_layout:
                stats.onEvent("home_person_desc");
                Intent descIntent = new Intent(UserSettingActivity.this, UserInfoSettingActivity.class);
                descIntent.putExtra("show_type", 2);
                if(userInfo != null) {
                    descIntent.putExtra("uid", userInfo.getUid());
                    descIntent.putExtra("introduction", userInfo.getDesc());
                }
                startActivityForResult(descIntent, 20151113);
                break;
            case R.id.password_layout:
                stats.onEvent("home_person_pwd");
                Intent psdIntent = new Intent(UserSettingActivity.this, UserInfoSettingActivity.class);
                // The password screen gets only show_type; no user fields are passed.
                psdIntent.putExtra("show_type", 3);
                startActivityForResult(psdIntent, 20151114);
                break;
            case R.id.quit_user_btn:
                stats.onEvent("home_person_quit");
                showQuitDialog(getString(R.string.user_quit), getString(R.string.u_quit_cancel),
                        getString(R.string.alert_dialog_confirm), getString(R.string.server_loading_fail_reload));
                break;
        }
    }

    private void showQuitDialog(String title, String message, String confirmText, String cancelText){
        // Only the first call configures the dialog, so later calls with other texts still show
        // the original title, message and buttons.
        if(quitDialog == null) {
            quitDialog = new ConfirmDialog(context, new QuitConfirmCallback(this));
            quitDialog.setContent(title, message);
            quitDialog.setButtons(confirmText, cancelText);
        }
        quitDialog.show();
    }

    /**
     * 获取用户信息
     * @param forceRefresh 是否强制从服务器获取
     */
    final void fetchUserInfo(boolean forceRefresh){
        // forceRefresh is passed through unchanged, and UserInfoLoadCallback receives this
        // activity.
        UserManager.getInstance().fetchUserInfo(forceRefresh, new UserInfoLoadCallback(this));
    }

    /**
     * 修改头像
     * @param path 头像文件路径
     */
    final void uploadAvatar(final String path){
        // A null path does nothing; otherwise a loading dialog is shown and handed to the upload
        // callback together with this activity.
        if (path != null) {
            final LoadingDialog loadingDialog = new LoadingDialog(this, getString(R.string.server_loading_waiting));
            loadingDialog.show();
            UserManager.getInstance().uploadAvatar(avatarPath, new AvatarUploadCallback(this, loadingDialog));
        }
    }


    /**
     * 绑定用户信息
     */
    final void bindUserInfo(){
        // Reads userInfo without a null check, so this must run only after userInfo has been
        // assigned; the avatar is requested at 144dp converted to pixels.
        AppInitializer.loadImage(userInfo.getBigPic(), avatarView, AppInitializer.dpToPx(144), new AvatarImageListener(this));
        usernameView.setText("" + userInfo.getUsername());
        nicknameView.setText("" + userInfo.getNickname());
        genderView.setText(UserManager.getInstance().getGenderText(userInfo.getGender()));
        // A null or empty introduction shows a placeholder string instead of blank text.
        if(TextUtils.isEmpty(userInfo.getDesc())){
            descView.setText(getString(R.string.set_user_info_null));
        }else {
            descView.setText(userInfo.getDesc());
        }
    }


    //启动相机/相册
    public static void showAvatarChooser(Activity activity) {
        // Static, so any activity can show the chooser; the callback receives both that activity
        // and the dialog it belongs to.
        ChoiceDialog dialog = new ChoiceDialog(activity);
        dialog.setListener(new AvatarChooserCallback(activity, dialog));
        dialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // These request codes form the avatar chain: 20151109 carries an image URI in data and
            // is cropped into avatarPath, 20151110 crops the file already at avatarPath in place,
            // and 20151111 is the crop result itself.
            case 20151109:
                if (resultCode == RESULT_OK) {
                    File file = new File(avatarPath);
                    //裁剪
                    cropImage(data.getData(), this, Uri.fromFile(file));
                }
                break;
            case 20151110:
                if (resultCode == RESULT_OK) {

                    //裁剪
                    cropImage(Uri.fromFile(new File(avatarPath)), this, null);
                }
                break;
            case 20151111:
                if (resultCode == RESULT_OK) {
                    // The crop writes to a file rather than returning data, so success is judged
                    // by a file existing at avatarPath; pendingType becomes 3 before the upload
                    // starts.
                    if(fileExists(avatarPath)) {
                        pendingType = 3;
                        uploadAvatar(avatarPath);
                    }
                }
                break;
            // The three edit screens fall through to one forced refresh whatever their result
            // code, so the page reloads after returning from any of them.
            case 20151112:
                //修改昵称
            case 20151113:
                //修改个人简介
            case 20151114:
                //修改密码
                fetchUserInfo(true);
                break;
        }

    }

    /**
     * 文件是否存在
     * @param imageNew 地址
     * @return true表示存在
     */
    public boolean fileExists(String imageNew) {
        return new File(imageNew).exists();
    }

    /**
     * 裁剪头像，拍照或者从内存卡选择图片之后的头像剪裁
     * @param uri 路径
     * @param out 裁剪结果输出路径，为null时输出到原路径
     */
    public static void cropImage(Uri uri, Activity activity, Uri out ) {
        // 剪切图片
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // 设置宽高比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 设置裁剪图片宽高
        intent.putExtra("outputX", 500);
        intent.putExtra("outputY", 500);
        // With out null the crop overwrites its input, which is how request 20151110 edits the
        // file at avatarPath.
        if (out != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, out);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }

        // return-data false keeps the bitmap out of the result intent, so the caller reads the
        // saved file; the result always comes back under request code 20151111.
        intent.putExtra("return-data", false);
        activity.startActivityForResult(intent, 20151111);
    }


    /**
     * 弹出性别选择框
     */
    public void showSexDialog() {

        if(sexDialog == null) {
            sexDialog = new ChoiceDialog(context);
        }
        // The listener and options are set on every call, even when the dialog is reused; the
        // options appear in the order m_boy_str, then m_girl_str.
        sexDialog.setListener(sexClickListener);
        sexDialog.setOptions(getString(R.string.m_boy_str), getString(R.string.m_girl_str));
        sexDialog.show();
    }

    /**
     * Stays -1 until a successful crop sets it to 3; like the other non-view fields here it is
     * package-private.
     */
    int pendingType = -1;

    /**
     * Built by the field initializer, so the listener exists before onCreate runs and serves every
     * showing of sexDialog.
     */
    View.OnClickListener sexClickListener = new SexClickListener(this);

    /**
     * 保存用户设置的性别
     */
    final void updateSex(final int sex) {
        // The chosen value goes straight to UserManager; SexUpdateCallback receives this activity
        // for the outcome.
        UserManager.getInstance().updateGender(sex, new SexUpdateCallback(this));
    }

    // 保存用户信息
    final void saveUserSettings(boolean modifyAvatar){
        // modifyAvatar is passed through to the callback along with this activity.
        UserManager.getInstance().saveUserInfo(new UserInfoSaveCallback(this, modifyAvatar));
    }
    @Override
    public void onBackPressed() {
        // Set before super.onBackPressed finishes the activity, so the caller receives
        // resultChanged even when nothing was edited.
        setResult(resultChanged);
        super.onBackPressed();
    }
}
