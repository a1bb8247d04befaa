/*
 * Builds a row of inner tab titles from one string resource, with a single RecyclerView shared by
 * all inner tabs. Tapping a title calls selectTab, which records the index. Once the view exists,
 * selectTab runs showTab to recolour the titles and swap the list's adapter. Each inner tab gets
 * its list, adapter and loader only the first time it is shown. The arrays keep these in the
 * fragment, so returning to a tab shows what was already loaded without a new request.
 */
package com.selvatix.video.minecraft.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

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
 * The video tab: inner tabs (latest, albums, topics), each a video list loaded when first chosen.
 */
public class VideoFragment extends Fragment {

    /**
     * Index of the inner tab to show, also used to index videos and adapters; it is kept until a
     * view exists to show it.
     */
    private int selected = 0;
    private LinearLayout tabs;
    private RecyclerView recyclerView;
    private TitleBar stateView;
    /**
     * One list and one adapter per inner tab, slot i for tab i; a null adapter marks a tab never
     * shown, which is how showTab decides whether to load.
     */
    private final ArrayList<VideoData>[] videos = new ArrayList[3];
    private final VideoListAdapter[] adapters = new VideoListAdapter[3];

    /**
     * Tab 1 is albums and tab 2 topics; any other index, tab 0 included, falls back to the
     * category video list.
     */
    private static String getRequestUrl(int tab) {
        switch (tab) {
            case 1:
                return HttpUrls.getAlbumUrl();
            case 2:
                return HttpUrls.getTopicUrl();
            default:
                return HttpUrls.getVideoListByCategoryUrl();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_video, container, false);
        tabs = (LinearLayout) root.findViewById(R.id.video_tabs);
        // The titles come as one string split on '|', escaped because split takes a regex; e.g.
        // three titles give three tabs, matching the three slots of the arrays.
        String[] titles = getString(R.string.video_tab_titles).split("\\|");
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView tab = new TextView(getActivity());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
            // Zero width with weight 1 shares the row equally among the titles.
            tabs.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        recyclerView = (RecyclerView) root.findViewById(R.id.fragment_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The state area is looked up under this fragment's root and handed to every loader.
        stateView = new TitleBar((ViewGroup) root, getActivity());
        // Shows whichever tab was chosen, including one picked through selectTab before the view
        // was created.
        showTab();
        return root;
    }

    /**
     * Chooses an inner tab; before the view exists the choice is kept for it.
     */
    public void selectTab(int index) {
        selected = index;
        // Before onCreateView, tabs and recyclerView are still null, so only the index is kept.
        if (recyclerView != null) {
            showTab();
        }
    }

    private void showTab() {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(getResources().getColor(
                    i == selected ? R.color.colorPrimaryDark : R.color.main_gray_text_color));
        }
        // First showing: the adapter and the loader share the same empty list, so what the loader
        // puts in it is what the adapter shows; the request carries the configured game id.
        if (adapters[selected] == null) {
            videos[selected] = new ArrayList<>();
            adapters[selected] = new VideoListAdapter(videos[selected], getActivity());
            recyclerView.setAdapter(adapters[selected]);
            VideoDataLoader<VideoData> loader = new VideoDataLoader<>(getActivity(), videos[selected],
                    getRequestUrl(selected), new ListCallback(adapters[selected]), stateView);
            HashMap<String, Object> params = new HashMap<>();
            params.put("gameid", AppConfig.gameId);
            loader.load(params);
        } else {
            // Returning to a loaded tab reuses its adapter and sends no request; the state area is
            // hidden only when the list has items, and is otherwise left as it was.
            recyclerView.setAdapter(adapters[selected]);
            if (!videos[selected].isEmpty()) {
                stateView.hideEmpty();
            }
        }
    }
}
