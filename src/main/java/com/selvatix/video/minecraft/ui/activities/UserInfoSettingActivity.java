/*
 * Edits one piece of account info on a shared layout, chosen by the "show_type" extra: 1 (the
 * default) edits the user name, 2 edits the introduction, and any other value changes the
 * password. initViews shows only the section for that mode and looks up only its views, so the
 * fields of the other modes stay null and each click case touches only the views of its own mode.
 * Submitting shows a loading dialog and calls UserManager with a callback object that holds this
 * activity. When the password-changed result screen is confirmed, this screen closes as well and
 * passes resultChanged up to its caller.
 */
package com.selvatix.video.minecraft.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvatix.video.minecraft.R;
import com.selvatix.video.minecraft.bussiness.settings.SettingsStore;
import com.selvatix.video.minecraft.bussiness.user.UserManager;
import com.selvatix.video.minecraft.ui.widget.dialog.LoadingDialog;
import com.selvatix.video.minecraft.utils.ToastUtils;

/**
 * 用户设置类
 * 
 */
public class UserInfoSettingActivity extends BaseActivity{
    private int showType;
    private TextView titleView;
    private LinearLayout introLayout, pwdLayout, nameLayout;
    EditText nameEdit;
    private Button nameSubmit;
    private RelativeLayout nameClearLayout;
    EditText introEdit;
    private Button introSubmit;
    TextView hintView;
    EditText pwdEdit1, pwdEdit2;
    private Button pwdSubmit;
    /**
     * Set to 1, 2 or 3 in initViews to match the section shown, and -1 before that.
     */
    int mode = -1;
    private RelativeLayout pwdLayout1, pwdLayout2;
    private ImageView eyeIcon1, eyeIcon2;
    /**
     * Whether each password field currently shows plain text; both start false.
     */
    private boolean pwdVisible1, pwdVisible2;
    /**
     * Taken from the "uid" extra in modes 1 and 2 only, and passed to updateUserInfo.
     */
    private String uid;
    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduction);
        // Must be read before initViews, which builds only the section this value selects; a
        // missing extra counts as 1.
        showType = getIntent().getIntExtra("show_type", 1);
        initViews();
        if (showType == 2) {
            introEdit.setText(getIntent().getStringExtra("introduction"));
            uid = getIntent().getStringExtra("uid");
            // The cursor goes to the end of the prefilled text so that typing appends to it.
            introEdit.setSelection(introEdit.getText().length());
        } else if (showType == 1) {
            nameEdit.setText(getIntent().getStringExtra("username"));
            uid = getIntent().getStringExtra("uid");
            // The clear button is shown only when a name was prefilled; an empty or missing name
            // leaves it as the layout set it.
            if (nameEdit.getText().length() > 0) {
                nameClearLayout.setVisibility(View.VISIBLE);
                nameEdit.setSelection(nameEdit.getText().length());
            }
        }
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.title_view);

        nameLayout = (LinearLayout) findViewById(R.id.user_name);
        introLayout = (LinearLayout) findViewById(R.id.introduction);
        pwdLayout = (LinearLayout) findViewById(R.id.password_area);
        if (showType == 1) {
            mode = 1;
            titleView.setText(getString(R.string.mine_username_editor));
            nameLayout.setVisibility(View.VISIBLE);
            nameEdit = (EditText) findViewById(R.id.name_edit);
            nameSubmit = (Button) findViewById(R.id.submit_btn1);
            nameClearLayout = (RelativeLayout) findViewById(R.id.name_clear);
            // The watcher receives type 0, the field, a limit of 15, the submit button and the
            // clear area; the introduction uses 50 with no clear area, and each password field
            // uses type 1, 20 and its own eye area.
            nameEdit.addTextChangedListener(new EditTextWatcher(this, 0, nameEdit,
                    15, nameSubmit, nameClearLayout));
            focusAndShowKeyboard(nameEdit);
        } else if (showType == 2) {
            mode = 2;
            titleView.setText(getString(R.string.mine_personal_profile));
            introLayout.setVisibility(View.VISIBLE);
            introEdit = (EditText) findViewById(R.id.introduction_edit);
            introSubmit = (Button) findViewById(R.id.submit_btn);
            hintView = (TextView) findViewById(R.id.intro_edit_length);
            introEdit.addTextChangedListener(new EditTextWatcher(this, 0, introEdit,
                    50, introSubmit, null));
            focusAndShowKeyboard(introEdit);
        } else {
            // 修改密码
            mode = 3;
            titleView.setText(getString(R.string.update_password));
            pwdLayout.setVisibility(View.VISIBLE);
            pwdLayout1 = (RelativeLayout) findViewById(R.id.pwd_edit_area1);
            pwdLayout2 = (RelativeLayout) findViewById(R.id.pwd_edit_area2);
            pwdEdit1 = (EditText) findViewById(R.id.pwd_edit1);
            pwdEdit2 = (EditText) findViewById(R.id.pwd_edit2);
            pwdSubmit = (Button) findViewById(R.id.submit_pwd);
            eyeIcon1 = (ImageView) findViewById(R.id.pwd_eye1);
            eyeIcon2 = (ImageView) findViewById(R.id.pwd_eye2);
            pwdEdit1.addTextChangedListener(new EditTextWatcher(this, 1, pwdEdit1,
                    20, pwdSubmit, pwdLayout1));
            pwdEdit2.addTextChangedListener(new EditTextWatcher(this, 1, pwdEdit2,
                    20, pwdSubmit, pwdLayout2));
            focusAndShowKeyboard(pwdEdit1);
        }
    }

    private void focusAndShowKeyboard(EditText editText) {
        editText.requestFocus();
        // ALWAYS_VISIBLE asks the window to show the keyboard once it has focus, so the focused
        // field is ready for typing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    public void onUserInfoSettingClick(View view) {
        switch (view.getId()) {
        case R.id.name_clear:
            // Clearing also disables submit and hides the clear button, since there is nothing
            // left to send.
            nameEdit.setText("");
            nameSubmit.setEnabled(false);
            nameClearLayout.setVisibility(View.GONE);
            break;
        case R.id.submit_btn1:
            // Whitespace-only input is rejected, but the text that is sent is not trimmed: "  Bob
            // " goes out with its spaces.
            if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
                ToastUtils.show(getString(R.string.introduction_show_name_empty));
                return;
            }
            showLoading();
            // Only the name is passed and the introduction argument is null; the introduction
            // submit does the reverse.
            submitUserInfo(nameEdit.getText().toString(), null);
            break;
        case R.id.submit_btn:
            if (TextUtils.isEmpty(introEdit.getText().toString().trim())) {
                ToastUtils.show(getString(R.string.introduction_show_empty));
                return;
            }
            showLoading();
            submitUserInfo(null, introEdit.getText().toString());
            break;
        case R.id.pwd_edit_area1:
            // Each tap flips the flag and applies it, so the field alternates between plain and
            // masked text.
            if (!pwdVisible1) {
                pwdVisible1 = true;
                togglePasswordVisible(pwdEdit1, eyeIcon1, pwdVisible1);
            } else {
                pwdVisible1 = false;
                togglePasswordVisible(pwdEdit1, eyeIcon1, pwdVisible1);
            }
            break;
        case R.id.pwd_edit_area2:
            if (!pwdVisible2) {
                pwdVisible2 = true;
                togglePasswordVisible(pwdEdit2, eyeIcon2, pwdVisible2);
            } else {
                pwdVisible2 = false;
                togglePasswordVisible(pwdEdit2, eyeIcon2, pwdVisible2);
            }
            break;
        case R.id.submit_pwd:
            // The first field is passed on as the old password and the second as the new one.
            String pwd1 = pwdEdit1.getText().toString();
            String pwd2 = pwdEdit2.getText().toString();
            // the new password must differ from the old one
            if (pwd1.equals(pwd2)) {
                ToastUtils.show(getString(R.string.password_not_consistent));
                return;
            }
            showLoading();
            changePassword(pwd1, pwd2);
            break;
        }
    }

    private void togglePasswordVisible(EditText edit, ImageView eyeIcon,
            boolean visible) {
        if (visible) {
            eyeIcon.setImageResource(R.drawable.eyeon);
            edit.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
        } else {
            eyeIcon.setImageResource(R.drawable.eyeoff);
            edit.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
        }
        // Puts the cursor back at the end of the text after the display switch.
        edit.setSelection(edit.getText().length());
    }

    final void submitUserInfo(String name, String introduction) {
        UserManager.getInstance().updateUserInfo(uid, name, introduction, new UpdateUserInfoCallback(this));
    }

    final void fetchUserInfo() {
        UserManager.getInstance().fetchUserInfo(new FetchUserInfoCallback(this));
    }

    final void changePassword(String oldpwd, String newpwd) {
        // The account name comes from settings, with "" as the default; the callback keeps both
        // the name and the new password.
        final String username = SettingsStore.getInstance().getString(
                "accountnumber", "");
        UserManager.getInstance().changePassword(oldpwd, newpwd, username,
                new ChangePasswordCallback(this, newpwd, username));
    }

    private void showLoading() {
        // The dialog is made once and reused; each call shows it again and starts a new
        // LoadingDialogTask thread.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity, getString(R.string.loading_token_data));
        }
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
        new Thread(new LoadingDialogTask(this)).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes only when the password-changed screen was confirmed (522222) for this request,
        // and passes resultChanged on to this screen's caller.
        if(requestCode == UserSettingActivity.resultChanged && resultCode == 522222){
            setResult(UserSettingActivity.resultChanged);
            finish();
        }
    }
}
