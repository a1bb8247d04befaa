package com.selvatix.video.minecraft.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvatix.video.lol.modules.models.KyxAdData;
import com.selvatix.video.minecraft.R;
import com.selvatix.video.minecraft.bussiness.ad.AdManager;
import com.selvatix.video.minecraft.ui.adapter.MoreGameAdapter;
import com.selvatix.video.minecraft.ui.widget.TitleBar;
import com.selvatix.video.minecraft.utils.http.HttpResponseCallback;
import com.selvatix.video.minecraft.utils.http.ResponseResult;
import com.selvatix.video.minecraft.utils.http.ResultError;

import java.util.List;

/**
 * The games tab: the more games list; none shows the empty state, a failure the error state.
 */
public class GameFragment extends Fragment {

    private MoreGameAdapter adapter;
    private TitleBar stateView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_video_list, container, false);
        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.fragment_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MoreGameAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        stateView = new TitleBar((ViewGroup) root, getActivity());
        AdManager.getInstance().loadMoreGames(getActivity(), new GamesCallback(this));
        return root;
    }

    static class GamesCallback extends HttpResponseCallback<ResponseResult<KyxAdData>> {

        private final GameFragment fragment;

        GamesCallback(GameFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(ResponseResult<KyxAdData> result) {
            List<KyxAdData> games = result.getRows();
            if (games == null || games.isEmpty()) {
                fragment.stateView.getEmptyTextView().setText(R.string.state_empty_text);
                fragment.stateView.showEmpty();
                return;
            }
            fragment.adapter.setGames(games);
            fragment.stateView.hideEmpty();
        }

        @Override
        public void onFailure(ResultError error) {
            fragment.stateView.getEmptyTextView().setText(R.string.moregames_load_failed);
            fragment.stateView.showEmpty();
        }
    }
}
