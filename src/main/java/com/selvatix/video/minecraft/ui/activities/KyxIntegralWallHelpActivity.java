/*
 * Shows a static help page in a translucent portrait screen, with a title bar whose back view
 * closes it through HelpBackListener.
 */
package com.selvatix.video.minecraft.ui.activities;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.selvatix.video.minecraft.R;

public class KyxIntegralWallHelpActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(android.R.style.Theme_Translucent_NoTitleBar);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.ktwall_activity_help);

        initViews();
    }

    private void initViews() {
        TextView tv = (TextView) findViewById(R.id.top_title_text);
        tv.setText("帮助");

        View backView = findViewById(R.id.top_title_back);
        backView.setOnClickListener(new HelpBackListener(this));

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        int keyCode = event.getKeyCode();
        // The back key is consumed on both press and release so the default handling never sees
        // it, and the activity finishes only on release. All other keys go to the default
        // dispatch.
        boolean handled = (keyCode == KeyEvent.KEYCODE_BACK);
        if (handled) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                finish();
            }
        } else {
            handled = super.dispatchKeyEvent(event);
        }
        return handled;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
