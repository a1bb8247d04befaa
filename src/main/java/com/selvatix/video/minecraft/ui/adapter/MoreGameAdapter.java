/*
 * Shows games held as ad records. setGames replaces the list and redraws, binding puts each game
 * into its view's tag and title, and a listener made once per view hands the tagged game to
 * AdActionHelper.handleClick.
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
 * Rows of the more games screen. A tapped game opens its app, or its download when the app is not
 * installed.
 */
public class MoreGameAdapter extends RecyclerView.Adapter<MoreGameAdapter.RowHolder> {

    private final Context context;
    /**
     * Starts empty, so the list shows no rows until setGames is called.
     */
    private List<KyxAdData> games = new ArrayList<>();

    public MoreGameAdapter(Context context) {
        this.context = context;
    }

    public void setGames(List<KyxAdData> games) {
        this.games = games;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.moregames_list_item, parent, false);
        // The tag is read at click time, so a tap acts on whichever game RecyclerView last bound
        // to this recycled view.
        view.setOnClickListener(new GameClickListener());
        return new RowHolder(view);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        KyxAdData game = games.get(position);
        holder.itemView.setTag(game);
        holder.title.setText(game.getTitle());
    }

    static class RowHolder extends RecyclerView.ViewHolder {

        final TextView title;

        RowHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.moregames_item_title);
        }
    }

    private class GameClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v.getTag() instanceof KyxAdData) {
                // The instanceof check skips views whose tag is missing or of another type.
                AdActionHelper.handleClick(context, (KyxAdData) v.getTag());
            }
        }
    }
}
