/*
 * Watches an EditText to cap its length and show or hide the clear button layout.
 */
package com.selvatix.video.minecraft.ui.activities;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

/**
 * 输入框内容变化：超过最大长度截断，有内容时显示右侧按钮（如果有），为空时隐藏
 */
class ClearButtonWatcher implements TextWatcher {
    private final EditText editText;
    private final RelativeLayout buttonLayout;
    final int maxLength;

    ClearButtonWatcher(Context context, EditText editText, RelativeLayout buttonLayout, int maxLength) {
        this.editText = editText;
        this.buttonLayout = buttonLayout;
        this.maxLength = maxLength;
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
            // Editing inside afterTextChanged runs the watcher again; that second pass finds
            // length equal to maxLength and stops. With maxLength 11 and 14 characters pasted,
            // characters 11 to 13 are removed.
            s.delete(maxLength, s.length());
            // The cursor goes to the new end, since it may have sat in the deleted part.
            editText.setSelection(s.length());
        }
        // buttonLayout may be null; then only the length cap applies.
        if (buttonLayout != null) {
            buttonLayout.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
