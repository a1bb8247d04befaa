/*
 * Builds the games tab from the shared list layout: a linear RecyclerView with a MoreGameAdapter,
 * and a TitleBar on the root view that serves as the state view. The ad manager then loads the
 * games once for each view creation and is given a MoreGameCallback holding the adapter and the
 * state view.
 */
package com.selvatix.video.minecraft.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvatix.video.minecraft.R;
import com.selvatix.video.minecraft.bussiness.ad.AdManager;
import com.selvatix.video.minecraft.ui.activities.MoreGameCallback;
import com.selvatix.video.minecraft.ui.adapter.MoreGameAdapter;
import com.selvatix.video.minecraft.ui.widget.TitleBar;

/**
 * The games tab: the more games list; none shows the empty state, a failure the error state.
 */
public class GameFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_video_list, container, false);
        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.fragment_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        MoreGameAdapter adapter = new MoreGameAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        // The root is cast to ViewGroup, so fragment_video_list must have a ViewGroup at its top.
        TitleBar stateView = new TitleBar((ViewGroup) root, getActivity());
        AdManager.getInstance().loadMoreGames(getActivity(), new MoreGameCallback(adapter, stateView));
        return root;
    }
}
