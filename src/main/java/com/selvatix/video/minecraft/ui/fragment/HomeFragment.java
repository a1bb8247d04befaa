/*
 * Builds a video list tab in which one ArrayList is shared by the adapter and the VideoDataLoader,
 * so the loader fills it and ListCallback only has to redraw. The first request goes out when the
 * view is created. A subclass can point the tab at another list by overriding getRequestUrl.
 */
package com.selvatix.video.minecraft.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvatix.video.minecraft.AppConfig;
import com.selvatix.video.minecraft.R;
import com.selvatix.video.minecraft.beans.VideoData;
import com.selvatix.video.minecraft.bussiness.data.VideoDataLoader;
import com.selvatix.video.minecraft.ui.adapter.VideoListAdapter;
import com.selvatix.video.minecraft.ui.widget.TitleBar;
import com.selvatix.video.minecraft.utils.http.HttpUrls;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The home tab: the app's default video list; a tapped video plays.
 */
public class HomeFragment extends Fragment {

    /**
     * The list this tab shows.
     */
    protected String getRequestUrl() {
        return HttpUrls.getDefaultUrl();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_video_list, container, false);
        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.fragment_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A new list is made each time the view is created, so a recreated view starts empty and
        // loads again.
        ArrayList<VideoData> videos = new ArrayList<>();
        VideoListAdapter adapter = new VideoListAdapter(videos, getActivity());
        recyclerView.setAdapter(adapter);
        VideoDataLoader<VideoData> loader = new VideoDataLoader<>(getActivity(), videos, getRequestUrl(),
                new ListCallback(adapter), new TitleBar((ViewGroup) root, getActivity()));
        HashMap<String, Object> params = new HashMap<>();
        // gameid is the only parameter sent with this first request.
        params.put("gameid", AppConfig.gameId);
        loader.load(params);
        return root;
    }
}
