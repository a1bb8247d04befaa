/*
 * Every screen built on it gets context and activity set to itself, sourcePage from the intent,
 * and EventBus registration from onCreate to onDestroy. Subclasses must call super.onCreate before
 * using these fields, and must set content through setContentView(int), the only place rightButton
 * is looked up. setTitleText and setRightClickListener do nothing when the layout lacks those
 * views.
 */
package com.selvatix.video.minecraft.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selvatix.video.minecraft.R;
import com.selvatix.video.minecraft.bussiness.event.EventBus;

/**
 * Base of the phone screens. It keeps the screen as context and activity, reads the page that
 * opened it from the "comeform" extra, registers the screen on EventBus while it lives, and
 * serves the title bar (R.id.top_title_text, R.id.top_title_right, and backOnClick for the back
 * view).
 */
public class BaseActivity extends Activity {

    protected Context context;

    protected Activity activity;

    /**
     * The page that opened this screen, from the "comeform" extra; null when absent.
     */
    protected String sourcePage;

    /**
     * Null until setContentView(int) runs, and stays null when the layout has no right view.
     */
    protected View rightButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        sourcePage = getIntent().getStringExtra("comeform");
        // Paired with the unregister in onDestroy; a subclass that skips either super call breaks
        // the pairing.
        EventBus.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Only this overload looks up the right view; content set another way leaves rightButton
        // null.
        super.setContentView(layoutResID);
        rightButton = findViewById(R.id.top_title_right);
    }

    public void setTitleText(String text) {
        TextView titleView = (TextView) findViewById(R.id.top_title_text);
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    public void setRightClickListener(View.OnClickListener listener) {
        if (rightButton != null) {
            rightButton.setOnClickListener(listener);
        }
    }

    /**
     * The title bar's back view (android:onClick="backOnClick"): the same as the back key.
     */
    public void backOnClick(View view) {
        onBackPressed();
    }
}
