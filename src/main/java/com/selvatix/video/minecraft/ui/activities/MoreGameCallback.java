/*
 * Fills a games list from a server answer. It is built either with the MoreVideoGameActivity,
 * whose adapter and state view are looked up when the answer arrives, or directly with an adapter
 * and state view for a list hosted elsewhere. Each answer ends in exactly one of three states:
 * games shown, empty text, or load-failed text.
 */
package com.selvatix.video.minecraft.ui.activities;

import com.selvatix.video.lol.modules.models.KyxAdData;
import com.selvatix.video.minecraft.R;
import com.selvatix.video.minecraft.ui.adapter.MoreGameAdapter;
import com.selvatix.video.minecraft.ui.widget.TitleBar;
import com.selvatix.video.minecraft.utils.http.HttpResponseCallback;
import com.selvatix.video.minecraft.utils.http.ResponseResult;
import com.selvatix.video.minecraft.utils.http.ResultError;

import java.util.List;

/**
 * A games list (the more games screen's, the games tab's): the games received fill it; none shows
 * the empty state, a failure the error state.
 */
public class MoreGameCallback extends HttpResponseCallback<ResponseResult<KyxAdData>> {

    /**
     * Set only by the activity constructor; when non-null, bind overwrites adapter and stateView
     * from it.
     */
    private MoreVideoGameActivity activity;

    private MoreGameAdapter adapter;

    private TitleBar stateView;

    MoreGameCallback(MoreVideoGameActivity activity) {
        this.activity = activity;
    }

    /**
     * Public constructor for hosts outside this package; adapter and stateView must be non-null,
     * since bind leaves them untouched when activity is null.
     */
    public MoreGameCallback(MoreGameAdapter adapter, TitleBar stateView) {
        this.adapter = adapter;
        this.stateView = stateView;
    }

    /**
     * The screen makes its list and state view after this callback: they are read on the answer.
     */
    private void bind() {
        if (activity != null) {
            adapter = activity.adapter;
            stateView = activity.stateView;
        }
    }

    @Override
    public void onSuccess(ResponseResult<KyxAdData> result) {
        bind();
        // A null list and an empty list are both treated as no games.
        List<KyxAdData> games = result.getRows();
        if (games == null || games.isEmpty()) {
            stateView.getEmptyTextView().setText(R.string.state_empty_text);
            stateView.showEmpty();
            return;
        }
        adapter.setGames(games);
        // hideEmpty runs after the adapter has the games, undoing an earlier empty or failed
        // state.
        stateView.hideEmpty();
    }

    @Override
    public void onFailure(ResultError error) {
        bind();
        stateView.getEmptyTextView().setText(R.string.moregames_load_failed);
        stateView.showEmpty();
    }
}
