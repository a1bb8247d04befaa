/*
 * Shows the password-changed message on the upload-result layout, with the confirm button
 * relabelled. Confirm finishes with result code 522222, the code that UserInfoSettingActivity
 * checks before closing itself as well. The login button and the Back key both clear the saved
 * token and open LoginActivity instead.
 */
package com.selvatix.video.minecraft.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selvatix.video.minecraft.R;
import com.selvatix.video.minecraft.bussiness.settings.SettingsStore;

/**
 * 修改密码成功
 *
 */
public class UpdatePwdSuccessActivity extends BaseActivity{
    
    private TextView messageView;
    private Button confirmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_result);
                
        messageView = (TextView) findViewById(R.id.message_view);
        confirmButton = (Button) findViewById(R.id.confirm);
        confirmButton.setText(R.string.upload_result_button);
        messageView.setText(R.string.update_password);
    }

    @Override
    public void backOnClick(View view) {
        // Clicks are routed by view id, and ids other than confirm and login are ignored.
        switch (view.getId()) {
        case R.id.confirm:
            setResult(522222);
            finish();
            break;
        case R.id.login:
            SettingsStore.getInstance().putString("token", "");
            Intent intent = new Intent(UpdatePwdSuccessActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here, so it leaves through the login screen exactly like the login
        // button instead of simply closing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SettingsStore.getInstance().putString("token", "");
            Intent intent = new Intent(UpdatePwdSuccessActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
