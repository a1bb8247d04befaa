/*
 * Shows the playback history as a vertical list split into day-based sections. onCreate inflates
 * the layout, sets the title and reveals the edit icon. initViews then builds the state view and
 * the list, and initAdapter attaches a HistoryAdapter and loads the data once. loadHistory reads
 * the saved items from HistoryManager, sorts them into buckets by day offset and hands the adapter
 * one group per non-empty bucket, or shows the empty state when nothing is saved. Clearing goes
 * through deleteClick, which asks for confirmation only when the adapter reports selected items.
 */
package com.selvatix.video.minecraft.ui.activities;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvatix.video.minecraft.R;
import com.selvatix.video.lol.modules.models.KyxItem;
import com.selvatix.video.minecraft.beans.KyxItemGroup;
import com.selvatix.video.minecraft.bussiness.history.HistoryManager;
import com.selvatix.video.minecraft.bussiness.stats.StatsManager;
import com.selvatix.video.minecraft.ui.adapter.HistoryAdapter;
import com.selvatix.video.minecraft.ui.widget.TitleBar;
import com.selvatix.video.minecraft.ui.widget.dialog.ConfirmDialog;
import com.selvatix.video.minecraft.utils.common.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends BaseActivity {

    HistoryAdapter adapter;

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private int page = 1;
    private int pageSize = 20;

    /**
     * 状态视图
     */
    private TitleBar stateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_history);

        TextView tv = (TextView) findViewById(R.id.top_title_text);
        tv.setText(getString(R.string.history_title));

        ImageView editView = (ImageView) findViewById(R.id.top_title_edit);
        editView.setVisibility(View.VISIBLE);

        initViews();
        initAdapter();
    }

    private void initViews() {
        RelativeLayout errorLayout = (RelativeLayout) findViewById(R.id.main_common_error);
        // The TitleBar wraps the common error layout and serves here as the empty-state view that
        // loadHistory fills in and shows.
        stateView = new TitleBar(errorLayout, this);

        recyclerView = (RecyclerView) findViewById(R.id.play_record_list);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // A null animator makes item changes redraw without animation, and fixed size lets the
        // list skip a full relayout when the adapter contents change.
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
    }

    private void initAdapter() {
        adapter = new HistoryAdapter(this);

        recyclerView.setAdapter(adapter);

        // Must run after setAdapter, because loadHistory pushes its groups into the adapter field.
        loadHistory();
    }

    // Groups the history into today, yesterday and earlier entries
    final void loadHistory() {
        List<KyxItem> historyItems = HistoryManager.getInstance().getHistory();

        final List<KyxItem> todayList = new ArrayList<>();
        final List<KyxItem> yesterdayList = new ArrayList<>();
        final List<KyxItem> formerlyList = new ArrayList<>();
        final List<KyxItemGroup> result = new ArrayList<>();

        // A null or empty history shows the default text with the action button hidden, and the
        // adapter gets no data from this call.
        if (historyItems == null || historyItems.size() <= 0) {
            stateView.getEmptyTextView().setText(getString(R.string.history_default));
            stateView.getEmptyActionView().setVisibility(View.GONE);
            stateView.showEmpty();
        } else {
            for (KyxItem item : historyItems) {
                // dayOffset is negative for past days. -1 goes to yesterday, and -2 or lower (for
                // example -3 for three days ago) goes to earlier. 0 or any positive value falls
                // through to today.
                int diff = TimeUtils.dayOffset(item.getSaveTime());
                if (diff == -1) {
                    yesterdayList.add(item);
                } else if (diff <= -2) {
                    formerlyList.add(item);
                } else {
                    todayList.add(item);
                }
            }

            // Groups are added in the order today, yesterday, earlier, tagged 1, 2 and 3, and
            // empty buckets are skipped. For example, two items saved yesterday and nothing else
            // yield a single group with itemType 2.
            if (todayList.size() > 0) {
                KyxItemGroup grp = new KyxItemGroup();
                grp.itemType = 1;
                grp.mKyxItems = todayList;
                result.add(grp);
            }

            if (yesterdayList.size() > 0) {
                KyxItemGroup grp = new KyxItemGroup();
                grp.itemType = 2;
                grp.mKyxItems = yesterdayList;
                result.add(grp);
            }

            if (formerlyList.size() > 0) {
                KyxItemGroup grp = new KyxItemGroup();
                grp.itemType = 3;
                grp.mKyxItems = formerlyList;
                result.add(grp);
            }

            adapter.setData(result);
        }
    }

    public void deleteClick(View v) {
        // The event is logged on every click, even when nothing is selected and no dialog appears.
        StatsManager.getInstance().onEvent("user_history_clear");

        if (adapter.hasSelectedItems()) {
            showClearConfirmDialog();
        }
    }

    ConfirmDialog clearDialog;

    private void showClearConfirmDialog() {
        // Locks the screen to portrait before the dialog is shown.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The dialog is built once and reused; its text and buttons are set again on every show.
        if (clearDialog == null) {
            clearDialog = new ConfirmDialog(activity, new ClearHistoryCallback(this));
        }
        clearDialog.setContent(getString(R.string.clear_history_dlg_msg1),
                getString(R.string.clear_history_dlg_msg2));
        clearDialog.setButtons(getString(R.string.clear_history_dlg_ok), getString(R.string.cancel));
        clearDialog.show();
    }
}
