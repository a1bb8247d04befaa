/*
 * Extends the clear-button watcher so that, after its own handling, the profile editor's submit
 * button is enabled or disabled from the current text. It reads the password fields, mode and hint
 * view straight from the activity it holds, so those fields must be set before typing starts.
 */
package com.selvatix.video.minecraft.ui.activities;

import android.text.Editable;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

/**
 * 资料编辑框：截断和右侧按钮同ClearButtonWatcher；type 0 有内容时可提交（简介显示字数），
 * type 1 两个密码都填了才可提交
 */
class EditTextWatcher extends ClearButtonWatcher {
    final UserInfoSettingActivity activity;
    private final int type;
    private final Button submitButton;

    EditTextWatcher(UserInfoSettingActivity activity, int type, EditText editText, int maxLength,
                    Button submitButton, RelativeLayout buttonLayout) {
        super(activity, editText, buttonLayout, maxLength);
        this.activity = activity;
        this.type = type;
        this.submitButton = submitButton;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The parent's handling runs first, so any truncation it does is already applied when s is
        // measured below.
        super.afterTextChanged(s);
        if (type == 1) {
            // In type 1 the edited field alone is not enough: both password fields are read from
            // the activity, so clearing either one disables submit.
            submitButton.setEnabled(activity.pwdEdit1.getText().length() > 0
                    && activity.pwdEdit2.getText().length() > 0);
        } else {
            submitButton.setEnabled(s.length() > 0);
            if (activity.mode == 2 && activity.hintView != null) {
                // Shows a counter such as 12/30 for twelve characters with maxLength 30; skipped
                // when hintView is null.
                activity.hintView.setText(s.length() + "/" + maxLength);
            }
        }
    }
}
