/*
 * Screen for creating an account or resetting a password with one account field and one password
 * field. onCreate picks the mode from the intent; the submit click checks the fields, URL-encodes
 * them, shows a loading dialog and sends register or reset. That request's callback then logs in
 * with the same encoded values through loginCallback. The loading dialog stays up across both
 * requests and is dismissed only by the final login success or by showError on either failure.
 */
package com.selvatix.video.minecraft.ui.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selvatix.video.minecraft.R;
import com.selvatix.video.minecraft.beans.UserInfoBean;
import com.selvatix.video.minecraft.bussiness.user.UserManager;
import com.selvatix.video.minecraft.ui.widget.dialog.LoadingDialog;
import com.selvatix.video.minecraft.utils.ToastUtils;
import com.selvatix.video.minecraft.utils.common.UrlUtils;
import com.selvatix.video.minecraft.utils.http.HttpResponseCallback;
import com.selvatix.video.minecraft.utils.http.ResultError;

/**
 * 注册（activity_type为"reg"）或重置密码（"pwd"）。成功后用这个账号登录，以30002返回登录页。
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Result code returned to the caller after the login that follows a successful register or
     * reset.
     */
    public static final int RESULT_REGISTER_OK = 30002;

    private EditText accountEdit;
    private EditText passwordEdit;
    /**
     * True only when activity_type is exactly "pwd"; anything else, including a missing extra,
     * means register.
     */
    private boolean resetMode;
    /**
     * Created on the first submit and reused afterwards, so repeated submits do not stack dialogs.
     */
    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        resetMode = "pwd".equals(getIntent().getStringExtra("activity_type"));
        // The same string titles both the bar and the button.
        int title = resetMode ? R.string.reset_password_title : R.string.register_title;
        ((TextView) findViewById(R.id.top_title_text)).setText(title);
        accountEdit = (EditText) findViewById(R.id.register_account_et);
        passwordEdit = (EditText) findViewById(R.id.register_pass_et);
        Button submit = (Button) findViewById(R.id.register_button);
        submit.setText(title);
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String account = accountEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        // Empty checks run on the raw text before encoding; whitespace-only input passes them.
        if (TextUtils.isEmpty(account)) {
            ToastUtils.show(R.string.username_empty);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show(R.string.password_empty);
            return;
        }
        // If encodeText throws, the stack trace is printed and whatever was not yet encoded is
        // sent as typed.
        try {
            account = UrlUtils.encodeText(account);
            password = UrlUtils.encodeText(password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, getString(R.string.server_loading_waiting));
            // Touches outside do not close it, so it stays until a callback dismisses it.
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.show();

        // Final copies for the anonymous callback, so login uses exactly the values sent to
        // register or reset.
        final String encodedAccount = account;
        final String encodedPassword = password;
        HttpResponseCallback<String> callback = new HttpResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                UserManager.getInstance().login(encodedAccount, encodedPassword, loginCallback);
            }

            @Override
            public void onFailure(ResultError error) {
                showError(error);
            }
        };
        // Both branches share one callback, so register and reset end the same way.
        if (resetMode) {
            UserManager.getInstance().resetPassword(account, password, callback);
        } else {
            UserManager.getInstance().register(account, password, callback);
        }
    }

    /**
     * Last step: success closes the dialog, sets RESULT_REGISTER_OK and finishes; failure goes
     * through showError and keeps the screen open.
     */
    private final HttpResponseCallback<UserInfoBean> loginCallback = new HttpResponseCallback<UserInfoBean>() {
        @Override
        public void onSuccess(UserInfoBean result) {
            loadingDialog.dismiss();
            setResult(RESULT_REGISTER_OK);
            finish();
        }

        @Override
        public void onFailure(ResultError error) {
            showError(error);
        }
    };

    /**
     * Shared failure path for both requests; it needs loadingDialog to exist, which holds because
     * onClick creates it before any request is sent.
     */
    private void showError(ResultError error) {
        loadingDialog.dismiss();
        ToastUtils.show(error.getMsg());
    }
}
