/*
 * Gives fragment screens the same EventBus span as BaseActivity: registered after super.onCreate,
 * unregistered in onDestroy.
 */
package com.selvatix.video.minecraft.ui.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.selvatix.video.minecraft.bussiness.event.EventBus;

/**
 * Base of the screens that hold fragments: registers the screen on EventBus while it lives.
 */
public class BaseFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
    }
}
