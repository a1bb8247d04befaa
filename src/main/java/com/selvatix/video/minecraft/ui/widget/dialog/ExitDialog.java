/*
 * A ConfirmDialog that fills in the exit title, message and button texts from string resources.
 */
package com.selvatix.video.minecraft.ui.widget.dialog;

import android.app.Activity;
import android.os.Bundle;

import com.selvatix.video.minecraft.R;

/**
 * Asks whether to leave the app: a ConfirmDialog whose confirm button is exit.
 */
public class ExitDialog extends ConfirmDialog {

    public ExitDialog(Activity activity, Listener listener) {
        super(activity, listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The texts are set after the parent builds the views, so they replace any texts a caller
        // set before show.
        super.onCreate(savedInstanceState);
        setContent(getContext().getString(R.string.exit_dialog_title),
                getContext().getString(R.string.exit_dialog_message));
        setButtons(getContext().getString(R.string.exit_dialog_exit),
                getContext().getString(R.string.exit_dialog_cancel));
    }
}
