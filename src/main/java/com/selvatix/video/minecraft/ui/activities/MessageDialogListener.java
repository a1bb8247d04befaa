/*
 * Confirm handler of the clear-messages dialog on the messages screen.
 */
package com.selvatix.video.minecraft.ui.activities;

import com.selvatix.video.minecraft.bussiness.message.MessageCache;
import com.selvatix.video.minecraft.ui.widget.dialog.ConfirmDialog;

/**
 * 确认清空消息
 */
class MessageDialogListener implements ConfirmDialog.Listener {
    final UserMessageActivity activity;

    MessageDialogListener(UserMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // The cache is cleared first so the refresh that follows already sees it emptied; cancel
        // does nothing.
        MessageCache.getInstance().clear();
        activity.refreshList(4, -1);
    }

    @Override
    public void onCancel() {
    }
}
