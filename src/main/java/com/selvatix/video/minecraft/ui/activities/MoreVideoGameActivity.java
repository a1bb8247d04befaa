/*
 * Lists more games in a vertical RecyclerView. onCreate sets the title, and initViews wraps the
 * error layout in a TitleBar whose back view gets MoreGameBackListener, then sets up the list.
 * initAdapter attaches a MoreGameAdapter and asks AdManager to load the games, with results
 * reported through dataCallback.
 */
package com.selvatix.video.minecraft.ui.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvatix.video.minecraft.R;
import com.selvatix.video.lol.modules.models.KyxAdData;
import com.selvatix.video.minecraft.bussiness.ad.AdManager;
import com.selvatix.video.minecraft.ui.adapter.MoreGameAdapter;
import com.selvatix.video.minecraft.ui.widget.TitleBar;
import com.selvatix.video.minecraft.utils.http.HttpResponseCallback;
import com.selvatix.video.minecraft.utils.http.ResponseResult;

public class MoreVideoGameActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    /**
     * 状态视图
     */
    TitleBar stateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moregames);

        TextView tv = (TextView) findViewById(R.id.top_title_text);
        tv.setText(getString(R.string.game_title));

        initViews();

        initAdapter();
    }

    private void initViews() {
        RelativeLayout errorLayout = (RelativeLayout) findViewById(R.id.main_common_error);
        stateView = new TitleBar(errorLayout, this);
        stateView.getBackView().setOnClickListener(new MoreGameBackListener(this));

        recyclerView = (RecyclerView) findViewById(R.id.moregames_list);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setItemAnimator(null);
        // A null animator and fixed size let content updates redraw without animation or a full
        // relayout.
        recyclerView.setHasFixedSize(true);

    }

    MoreGameAdapter adapter;

    private void initAdapter() {
        adapter = new MoreGameAdapter(this);
        recyclerView.setAdapter(adapter);
        // dataCallback is a field initialised at construction, so it is already set when this
        // request starts.
        AdManager.getInstance().loadMoreGames(activity, dataCallback);
    }

    HttpResponseCallback<ResponseResult<KyxAdData>> dataCallback
            = new MoreGameCallback(this);

}
