/*
 * Lists the history or the favourite videos in a four-row grid filled by AlbumVideoListAdapter
 * with 406 by 301 cells. onCreate chooses the mode from the bundle and builds the grid. onResume
 * refills the adapter from HistoryAndCollectManager, so changes made elsewhere appear on return.
 */
package com.selvatix.video.minecraft.modules.history;

import android.os.Bundle;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.selvatix.video.minecraft.MinecarftApplication;
import com.selvatix.video.minecraft.R;
import com.selvatix.video.minecraft.modules.album.AlbumVideoListAdapter;
import com.selvatix.video.minecraft.modules.base.BasePage;
import com.selvatix.video.minecraft.modules.index.RecommendView;
import com.selvatix.video.minecraft.modules.player.HistoryAndCollectManager;
import com.selvatix.video.minecraft.modules.player.KyxVideoPlayerPage;
import com.luxtone.lib.widget.AbsListView;
import com.luxtone.lib.widget.Grid;

/**
 * 历史记录/我的收藏: the played or the favourite videos (bundle "page" = RecommendView.HISTORY or
 * RecommendView.COLLECT), read again on every resume; an item opens the player.
 */
public class IndexUsersPage extends BasePage {
    private Grid grid;
    private AlbumVideoListAdapter adapter;
    private boolean isHistory;
    private int itemHei = 301, itemWid = 406;
    /**
     * At scale 1.3333334, four rows of 301 make 1204; otherwise three rows make 903.
     */
    private int gridHei = MinecarftApplication.scale == 1.3333334f ? itemHei * 4 : itemHei * 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing bundle, or any other "page" value, selects the favourites.
        isHistory = savedInstanceState != null
                && RecommendView.HISTORY.equals(savedInstanceState.getString("page"));
        addHead();
        setPageTitle(getActivity().getString(isHistory ? R.string.kyx_history : R.string.kyx_collect));

        grid = new Grid(this);
        grid.setSize(itemWid * 4, gridHei);
        grid.setOrientation(0);
        grid.setRowNum(4);
        grid.setPosition(150, MinecarftApplication.scale == 1.3333334f ? 10 : 60);
        grid.setItemClickListener(new AbsListView.OnItemClickListener() {
            @Override
            public void onItemClick(Actor itemView, int position, AbsListView absListView) {
                Bundle bundle = new Bundle();
                // The clicked KyxItem is passed to the player under the key "kyxItem".
                bundle.putSerializable("kyxItem", adapter.getItem(position));
                startPage(KyxVideoPlayerPage.class, bundle);
            }
        });
        addActor(grid);
        adapter = new AlbumVideoListAdapter(this, getActivity());
        adapter.setItemHei(itemHei);
        adapter.setItemWid(itemWid);
        grid.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        HistoryAndCollectManager manager = HistoryAndCollectManager.getInstance();
        // Replaces the adapter's data with the manager's current list, then notifyDataChanged
        // redraws the grid.
        adapter.setDatas(isHistory ? manager.getHistoryList() : manager.getCollectList(), false);
        grid.notifyDataChanged();
    }
}
