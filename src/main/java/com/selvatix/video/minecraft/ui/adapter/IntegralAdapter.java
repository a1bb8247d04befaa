/*
 * Feeds the points wall from two sources: setAd supplies the ad shown in the optional header, and
 * setAds the list below it, each setter redrawing at once. With the header on, positions shift by
 * one, so position 3 shows ads.get(2). Each row carries its ad as the view tag, and a listener
 * made once per view passes that tag to AdActionHelper.handleClick.
 */
package com.selvatix.video.minecraft.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvatix.video.lol.modules.models.KyxAdData;
import com.selvatix.video.minecraft.R;
import com.selvatix.video.minecraft.bussiness.ad.AdActionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the points wall: the header with the picked ad first when shown, then the ads. A tapped
 * ad opens its app, or its download when the app is not installed.
 */
public class IntegralAdapter extends RecyclerView.Adapter<IntegralAdapter.RowHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_AD = 1;

    private final Context context;
    private List<KyxAdData> ads = new ArrayList<>();
    private KyxAdData ad;
    private boolean showHeader;

    public IntegralAdapter(Context context) {
        this.context = context;
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
        notifyDataSetChanged();
    }

    /**
     * The header's ad.
     */
    public void setAd(KyxAdData ad) {
        this.ad = ad;
        notifyDataSetChanged();
    }

    public void setAds(List<KyxAdData> ads) {
        // Keeps the given list itself, and getItemCount reads its size on every call.
        this.ads = ads;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return ads.size() + (showHeader ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return showHeader && position == 0 ? TYPE_HEADER : TYPE_AD;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? R.layout.ktwall_list_header : R.layout.ktwall_list_item;
        View view = LayoutInflater.from(context).inflate(layout, parent, false);
        // The tag is read at click time, so a recycled row acts on whatever ad it was last bound
        // to.
        view.setOnClickListener(new AdClickListener());
        return new RowHolder(view);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        // The header can be bound before setAd, so ad may be null here. The title then shows empty
        // and the tag is null, which the click listener skips because null fails the instanceof
        // check.
        KyxAdData item = getItemViewType(position) == TYPE_HEADER ? ad
                : ads.get(position - (showHeader ? 1 : 0));
        holder.itemView.setTag(item);
        holder.title.setText(item != null ? item.getTitle() : "");
    }

    static class RowHolder extends RecyclerView.ViewHolder {

        final TextView title;

        RowHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.ktwall_item_title);
        }
    }

    private class AdClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v.getTag() instanceof KyxAdData) {
                AdActionHelper.handleClick(context, (KyxAdData) v.getTag());
            }
        }
    }
}
