/*
 * Stores the option texts and the listener, and applies the texts once the layout exists. Every
 * click, cancel included, closes the dialog and is then handed to the listener. Callers tell the
 * options apart by the clicked view's id.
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
 * Two options (R.id.choice_first, R.id.choice_second; camera and album unless set) and cancel
 * (R.id.choice_cancel). A click closes the dialog and goes to the listener with the view clicked.
 */
public class ChoiceDialog extends Dialog implements View.OnClickListener {

    private View.OnClickListener listener;
    private String first;
    private String second;

    public ChoiceDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_choice);
        findViewById(R.id.choice_first).setOnClickListener(this);
        findViewById(R.id.choice_second).setOnClickListener(this);
        findViewById(R.id.choice_cancel).setOnClickListener(this);
        // setOptions before show only stores the texts, because the views don't exist yet; they
        // are applied here.
        showOptions();
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public void setOptions(String first, String second) {
        this.first = first;
        this.second = second;
        showOptions();
    }

    private void showOptions() {
        TextView firstView = (TextView) findViewById(R.id.choice_first);
        // Both texts are applied only when first is set: with first null, the layout's texts stay,
        // and a null second with a non-null first empties the second option.
        if (firstView != null && first != null) {
            firstView.setText(first);
            ((TextView) findViewById(R.id.choice_second)).setText(second);
        }
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed before the listener runs, and it closes even when no listener is
        // set.
        dismiss();
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
