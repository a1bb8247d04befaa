/*
 * Confirm handler of the clear-history dialog: deletes the adapter's selected items from
 * HistoryManager, then reloads the list.
 */
package com.selvatix.video.minecraft.ui.activities;

import com.selvatix.video.minecraft.bussiness.history.HistoryManager;
import com.selvatix.video.minecraft.ui.widget.dialog.ConfirmDialog;

/**
 * 确认删除选中的播放记录，然后重新分组显示
 */
class ClearHistoryCallback implements ConfirmDialog.Listener {
    final HistoryActivity activity;

    ClearHistoryCallback(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        HistoryManager.getInstance().delete(activity.adapter.getSelectedItems());
        // Reloading after the delete rebuilds the groups from the stored records.
        activity.loadHistory();
    }

    @Override
    public void onCancel() {
    }
}
