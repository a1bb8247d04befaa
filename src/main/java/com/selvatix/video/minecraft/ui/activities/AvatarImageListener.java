/*
 * Callback for AppInitializer's load of the avatar picture; it sets the bitmap on the view it is
 * given.
 */
package com.selvatix.video.minecraft.ui.activities;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.selvatix.video.minecraft.utils.AppInitializer;

/**
 * 头像图片取到后显示，取不到时保留原来的
 */
class AvatarImageListener implements AppInitializer.ImageListener {
    final UserSettingActivity activity;

    AvatarImageListener(UserSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(ImageView view, Bitmap bitmap) {
        // A null bitmap (failed load) keeps the old picture, and nothing is drawn once the screen
        // is finishing.
        if (bitmap != null && !activity.isFinishing()) {
            view.setImageBitmap(bitmap);
        }
    }
}
