/*
 * Keeps the four texts in fields so they can be set before or after the dialog is shown. Each
 * setter stores its texts and calls refresh, which writes only to views that exist and only texts
 * that are not null. A click closes the dialog and calls exactly one listener method.
 */
package com.selvatix.video.minecraft.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.selvatix.video.minecraft.R;

/**
 * A question with a title, a message, a confirm and a cancel button. Either button closes the
 * dialog and tells the listener.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

    public interface Listener {
        void onConfirm();

        void onCancel();
    }

    /**
     * Must not be null: both button clicks call it directly.
     */
    private final Listener listener;
    private String title;
    private String message;
    private String confirmText;
    private String cancelText;

    public ConfirmDialog(Context context, Listener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
        findViewById(R.id.dialog_confirm).setOnClickListener(this);
        findViewById(R.id.dialog_cancel).setOnClickListener(this);
        // Applies texts that were set before the dialog was shown, when refresh found no views.
        refresh();
    }

    public void setContent(String title, String message) {
        this.title = title;
        this.message = message;
        refresh();
    }

    public void setButtons(String confirmText, String cancelText) {
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        refresh();
    }

    /**
     * Shows the texts last set; a text never set keeps the layout's.
     */
    public void refresh() {
        setText(R.id.dialog_title, title);
        setText(R.id.dialog_message, message);
        setText(R.id.dialog_confirm, confirmText);
        setText(R.id.dialog_cancel, cancelText);
    }

    /**
     * findViewById returns null before onCreate has set the layout, so early setters only store
     * their texts.
     */
    private void setText(int id, String text) {
        TextView view = (TextView) findViewById(id);
        if (view != null && text != null) {
            view.setText(text);
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // Anything other than the confirm button counts as cancel; only the two buttons are wired
        // to this handler.
        if (v.getId() == R.id.dialog_confirm) {
            listener.onConfirm();
        } else {
            listener.onCancel();
        }
    }
}
