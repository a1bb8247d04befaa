/*
 * Handles the two buttons of the avatar ChoiceDialog: the first starts the camera writing its
 * photo to UserSettingActivity.avatarPath, the second opens an image picker. Each result comes
 * back to the activity's onActivityResult under its request code, so those codes must match what
 * that method checks.
 */
package com.selvatix.video.minecraft.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.selvatix.video.minecraft.R;
import com.selvatix.video.minecraft.ui.widget.dialog.ChoiceDialog;

import java.io.File;

/**
 * 头像来源：拍照存到头像路径（20151110），或从相册选择（20151109），结果回到打开选择框的页面
 */
class AvatarChooserCallback implements View.OnClickListener {
    final Activity activity;

    AvatarChooserCallback(Activity activity, ChoiceDialog dialog) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choice_first:
                File file = new File(UserSettingActivity.avatarPath);
                // Creates the folder first so it exists before the camera app writes into it.
                file.getParentFile().mkdirs();
                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The photo is written to this file instead of coming back in the result intent.
                camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                activity.startActivityForResult(camera, 20151110);
                break;
            case R.id.choice_second:
                Intent album = new Intent(Intent.ACTION_PICK);
                // Limits the picker to images.
                album.setType("image/*");
                activity.startActivityForResult(album, 20151109);
                break;
            // Any other view id does nothing.
            default:
                break;
        }
    }
}
