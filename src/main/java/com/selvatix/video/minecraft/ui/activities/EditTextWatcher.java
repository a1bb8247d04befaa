package com.selvatix.video.minecraft.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

/**
 * 资料编辑框：超过最大长度截断；type 0 有内容时可提交（简介显示字数），type 1 两个密码都填了才可提交；
 * 有内容时显示右侧按钮
 */
class EditTextWatcher implements TextWatcher {
    final UserInfoSettingActivity activity;
    private final int type;
    private final EditText editText;
    private final int maxLength;
    private final Button submitButton;
    private final RelativeLayout buttonLayout;

    EditTextWatcher(UserInfoSettingActivity activity, int type, EditText editText, int maxLength,
                    Button submitButton, RelativeLayout buttonLayout) {
        this.activity = activity;
        this.type = type;
        this.editText = editText;
        this.maxLength = maxLength;
        this.submitButton = submitButton;
        this.buttonLayout = buttonLayout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > maxLength) {
            s.delete(maxLength, s.length());
            editText.setSelection(s.length());
        }
        if (buttonLayout != null) {
            buttonLayout.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        }
        if (type == 1) {
            submitButton.setEnabled(activity.pwdEdit1.getText().length() > 0
                    && activity.pwdEdit2.getText().length() > 0);
        } else {
            submitButton.setEnabled(s.length() > 0);
            if (activity.mode == 2 && activity.hintView != null) {
                activity.hintView.setText(s.length() + "/" + maxLength);
            }
        }
    }
}
