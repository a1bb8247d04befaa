package com.selvatix.video.minecraft.ui.activities;

import com.selvatix.video.lol.modules.models.KyxAdData;
import com.selvatix.video.minecraft.R;
import com.selvatix.video.minecraft.utils.http.HttpResponseCallback;
import com.selvatix.video.minecraft.utils.http.ResponseResult;
import com.selvatix.video.minecraft.utils.http.ResultError;

import java.util.List;

/**
 * The more games screen's list: the games received fill it; none shows the empty state, a failure
 * the error state.
 */
class MoreGameCallback extends HttpResponseCallback<ResponseResult<KyxAdData>> {

    private final MoreVideoGameActivity activity;

    MoreGameCallback(MoreVideoGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseResult<KyxAdData> result) {
        List<KyxAdData> games = result.getRows();
        if (games == null || games.isEmpty()) {
            activity.stateView.getEmptyTextView().setText(R.string.state_empty_text);
            activity.stateView.showEmpty();
            return;
        }
        activity.adapter.setGames(games);
        activity.stateView.hideEmpty();
    }

    @Override
    public void onFailure(ResultError error) {
        activity.stateView.getEmptyTextView().setText(R.string.moregames_load_failed);
        activity.stateView.showEmpty();
    }
}
