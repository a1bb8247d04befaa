/*
 * Collects an account and password and signs the user in. initViews wires the title, input fields
 * and click targets, pre-fills a stored account name and opens the soft keyboard. On the login
 * button, onClick checks that both fields are filled. It then shows a loading dialog, starts
 * LoginTask on a new thread, and calls UserManager with URL-encoded credentials and a
 * LoginCallback. The register and forgot-password links open RegisterActivity under
 * REQUEST_REGISTER, and a successful result there ends this screen with RESULT_LOGIN_OK.
 */
package com.selvatix.video.minecraft.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvatix.video.minecraft.R;
import com.selvatix.video.minecraft.bussiness.settings.SettingsStore;
import com.selvatix.video.minecraft.bussiness.stats.StatsManager;
import com.selvatix.video.minecraft.bussiness.user.UserManager;
import com.selvatix.video.minecraft.ui.widget.dialog.LoadingDialog;
import com.selvatix.video.minecraft.utils.ToastUtils;
import com.selvatix.video.minecraft.utils.common.UrlUtils;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private Button loginButton;
    private EditText accountEdit;
    private EditText passwordEdit;

    /**
     * Bound to the clear_pass_layout view; tapping it empties the account field and hides itself.
     */
    private RelativeLayout clearAccountLayout;
    /**
     * Bound to the clear_itemname_layout view; tapping it flips password visibility.
     */
    private RelativeLayout togglePasswordLayout;
    private ImageView passwordToggleIcon;
    /**
     * Holds the current password display state so that each tap on the toggle flips it.
     */
    private boolean passwordVisible = false;


    LoadingDialog loadingDialog;

    String account;
    String password;

    /**
     * REQUEST_REGISTER is the request code this screen uses when opening RegisterActivity, and
     * RESULT_LOGIN_OK is the result it hands back to its caller on success.
     */
    public static int REQUEST_LOGIN = 20000;
    public static int REQUEST_REGISTER = 20001;
    public static int RESULT_LOGIN_OK = 20002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);
        initViews();
    }


    private void initViews() {
        //Title
        TextView top = (TextView) findViewById(R.id.top_title_text);
        top.setText(R.string.login_title);

        // 页面控件
        clearAccountLayout = (RelativeLayout) findViewById(R.id.clear_pass_layout);
        togglePasswordLayout = (RelativeLayout) findViewById(R.id.clear_itemname_layout);
        passwordToggleIcon = (ImageView) findViewById(R.id.visual_password);
        clearAccountLayout.setOnClickListener(this);
        togglePasswordLayout.setOnClickListener(this);

        accountEdit = (EditText) findViewById(R.id.data_itemname_et);
        passwordEdit = (EditText) findViewById(R.id.input_pass_et);

        accountEdit.setHint(getString(R.string.input_account_hint));

        passwordEdit.setHint(getString(R.string.input_password_hint));


        TextView registerView = (TextView) findViewById(R.id.login_register);
        TextView forgetPwdView = (TextView) findViewById(R.id.login_forget_pwd);
        loginButton = (Button) findViewById(R.id.login_button);

        loginButton.setOnClickListener(this);
        registerView.setOnClickListener(this);
        forgetPwdView.setOnClickListener(this);

        // 读取本地存储数据
        String accountName = SettingsStore.getInstance().getString("accountnumber", "");

        accountEdit.requestFocus();
        // A stored account name is URL-decoded into the field with the cursor at its end and its
        // clear button shown. Focus then moves to the password field and the soft keyboard is
        // forced visible, so the user only has to type the password.
        if (!TextUtils.isEmpty(accountName)) {
            accountEdit.setText(UrlUtils.decodeText(accountName));
            accountEdit.setSelection(accountEdit.getText().length());
            clearAccountLayout.setVisibility(View.VISIBLE);
            passwordEdit.requestFocus();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

        // 进入页面时自动弹出软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Requests the soft keyboard right away so it is up when the screen appears.
        imm.showSoftInput(accountEdit, 0);

        // Each field gets its own watcher, bound to that field's companion button layout.
        accountEdit.addTextChangedListener(new ClearButtonWatcher(this, accountEdit, clearAccountLayout, 20));
        passwordEdit.addTextChangedListener(new ClearButtonWatcher(this, passwordEdit, togglePasswordLayout, 20));
    }

    /**
     * 登录动作
     */
    private void showLoadingAndLogin() {
        // Created on the first login attempt and reused afterwards; tapping outside it does not
        // dismiss it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity, getString(R.string.logining));
        }
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();

        // LoginTask runs on a fresh background thread, off the UI thread.
        new Thread(new LoginTask(this)).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        StatsManager statsMgr= StatsManager.getInstance();

        switch (v.getId()) {
            case R.id.clear_pass_layout:
                accountEdit.setText("");
                clearAccountLayout.setVisibility(View.GONE);
                break;

            case R.id.clear_itemname_layout:
                if (!passwordVisible) {
                    passwordVisible = true;
                    passwordToggleIcon.setImageResource(R.drawable.password_show);
                    // HideReturnsTransformationMethod shows the password as plain text and
                    // PasswordTransformationMethod masks it again. Each branch puts the cursor
                    // back at the end after switching.
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordEdit.setSelection(passwordEdit.getText().length());
                } else {
                    passwordVisible = false;
                    passwordToggleIcon.setImageResource(R.drawable.password_hidden);
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordEdit.setSelection(passwordEdit.getText().length());
                }

                break;

            case R.id.login_button:
                statsMgr.onEvent("user_login");

                account = accountEdit.getText().toString();
                password = passwordEdit.getText().toString();

                // The account is checked first, so with both fields empty only the username toast
                // appears. Login starts only when both fields are non-empty.
                if (TextUtils.isEmpty(account)) {
                    ToastUtils.show(R.string.username_empty);
                } else {
                    if (TextUtils.isEmpty(password)) {
                        ToastUtils.show(R.string.password_empty);
                    } else {
                        showLoadingAndLogin();
                        doLogin();
                    }

                }
                break;

            case R.id.login_register:
                statsMgr.onEvent("user_login_register");
                openActivity(RegisterActivity.class, "reg");
                break;

            case R.id.login_forget_pwd:
                statsMgr.onEvent("user_login_pwd");
                openActivity(RegisterActivity.class, "pwd");
                break;

            default:
                break;
        }
    }

    private void doLogin() {
        try {
            // The password is encoded before the account. If encoding the password throws, both
            // values stay raw; if only the account fails, the password is sent encoded and the
            // account raw. The exception is printed and login proceeds either way, and the fields
            // keep the encoded values afterwards.
            password = UrlUtils.encodeText(password);
            account = UrlUtils.encodeText(account);
        } catch (Exception e) {
            e.printStackTrace();
        }

        UserManager.getInstance().login(account, password, new LoginCallback(this));
    }

    /**
     * The register and forgot-password paths both use REQUEST_REGISTER; the "activity_type" extra
     * ("reg" or "pwd") is the only thing that differs between them.
     */
    private void openActivity(Class<?> cls, String type) {
        Intent intent = new Intent(this, cls);
        Bundle bundle = new Bundle();
        bundle.putString("activity_type", type);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_REGISTER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result from RegisterActivity counts as a login: this screen returns
        // RESULT_LOGIN_OK to its caller and closes. Any other result leaves the login screen open.
        if (requestCode == REQUEST_REGISTER
                && resultCode == RegisterActivity.RESULT_REGISTER_OK) {
            setResult(RESULT_LOGIN_OK);
            finish();
        }
    }

}
