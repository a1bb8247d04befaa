/*
 * Flattens history groups into one row list and keeps a selection of videos. setData rebuilds the
 * rows as each group's Integer type followed by its KyxItems and empties the selection. The class
 * of the row object decides its view type. Binding either labels a group or draws a video with a
 * checkbox that mirrors selectedItems.
 */
package com.selvatix.video.minecraft.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selvatix.video.lol.modules.models.KyxItem;
import com.selvatix.video.minecraft.R;
import com.selvatix.video.minecraft.beans.KyxItemGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放记录列表：每组一行标题（今天/昨天/更早），下面是该组的视频，点击视频选中或取消
 */
public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_GROUP = 0;
    private static final int TYPE_ITEM = 1;

    private final Activity activity;
    /** 展开后的行：Integer为组类型，KyxItem为视频 */
    private final List<Object> rows = new ArrayList<Object>();
    /**
     * Selection is held by item, not by position, so it survives rebinding; contains and remove
     * compare items with KyxItem's equals.
     */
    private final List<KyxItem> selectedItems = new ArrayList<KyxItem>();

    public HistoryAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<KyxItemGroup> groups) {
        rows.clear();
        // A reload drops every mark, so items from an old list cannot linger in getSelectedItems.
        selectedItems.clear();
        for (KyxItemGroup group : groups) {
            // Autoboxed to Integer. For example, groups (1,[a,b]) and (3,[c]) give the rows 1, a,
            // b, 3, c.
            rows.add(group.itemType);
            rows.addAll(group.mKyxItems);
        }
        notifyDataSetChanged();
    }

    public boolean hasSelectedItems() {
        return selectedItems.size() > 0;
    }

    public List<KyxItem> getSelectedItems() {
        // Returns the live list itself, so a caller's changes show in the checkboxes on the next
        // bind.
        return selectedItems;
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof KyxItem ? TYPE_ITEM : TYPE_GROUP;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (viewType == TYPE_ITEM) {
            return new ItemHolder(inflater.inflate(R.layout.history_item_row, parent, false));
        }
        return new GroupHolder(inflater.inflate(R.layout.history_group_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object row = rows.get(position);
        if (holder instanceof ItemHolder) {
            final KyxItem item = (KyxItem) row;
            final ItemHolder itemHolder = (ItemHolder) holder;
            itemHolder.titleView.setText(item.getTitle());
            itemHolder.checkBox.setChecked(selectedItems.contains(item));
            // A new listener on every bind captures the item now at this position. The checkbox is
            // updated directly, so only this row changes.
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedItems.contains(item)) {
                        selectedItems.remove(item);
                    } else {
                        selectedItems.add(item);
                    }
                    itemHolder.checkBox.setChecked(selectedItems.contains(item));
                }
            });
        } else {
            int type = (Integer) row;
            // Type 1 is labelled today, 2 yesterday, and any other value earlier.
            int text = type == 1 ? R.string.history_today
                    : type == 2 ? R.string.history_yesterday : R.string.history_earlier;
            ((GroupHolder) holder).groupView.setText(text);
        }
    }

    static class GroupHolder extends RecyclerView.ViewHolder {
        TextView groupView;

        GroupHolder(View view) {
            super(view);
            groupView = (TextView) view.findViewById(R.id.history_group_text);
        }
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        CheckBox checkBox;

        ItemHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.history_item_title);
            checkBox = (CheckBox) view.findViewById(R.id.history_item_check);
        }
    }
}
