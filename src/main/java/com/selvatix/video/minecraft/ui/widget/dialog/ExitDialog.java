package com.selvatix.video.minecraft.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.selvatix.video.minecraft.R;

/**
 * Asks whether to leave the app. Either button closes the dialog and tells the listener.
 */
public class ExitDialog extends Dialog implements View.OnClickListener {

    public interface Listener {
        void onExit();

        void onCancel();
    }

    private final Listener listener;

    public ExitDialog(Activity activity, Listener listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
        ((TextView) findViewById(R.id.dialog_title)).setText(R.string.exit_dialog_title);
        ((TextView) findViewById(R.id.dialog_message)).setText(R.string.exit_dialog_message);
        ((TextView) findViewById(R.id.dialog_confirm)).setText(R.string.exit_dialog_exit);
        ((TextView) findViewById(R.id.dialog_cancel)).setText(R.string.exit_dialog_cancel);
        findViewById(R.id.dialog_confirm).setOnClickListener(this);
        findViewById(R.id.dialog_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.dialog_confirm) {
            listener.onExit();
        } else {
            listener.onCancel();
        }
    }
}
