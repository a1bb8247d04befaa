/*
 * Click listener for the two-choice sex dialog on the settings screen.
 */
package com.selvatix.video.minecraft.ui.activities;

import android.view.View;

import com.selvatix.video.minecraft.R;

/**
 * 性别选择：第一项男（1），第二项女（2）
 */
class SexClickListener implements View.OnClickListener {
    final UserSettingActivity activity;

    SexClickListener(UserSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; views other than the two choices fall to default
        // and change nothing.
        switch (v.getId()) {
            case R.id.choice_first:
                activity.updateSex(1);
                break;
            case R.id.choice_second:
                activity.updateSex(2);
                break;
            default:
                break;
        }
    }
}
