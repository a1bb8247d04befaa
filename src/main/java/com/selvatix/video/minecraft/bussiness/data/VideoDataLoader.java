/*
 * One loader per screen list. load does nothing while a request is out, so a screen can call it on
 * every scroll; calling setRefreshing(true) and then load restarts the list from the top. Each
 * request carries its page number into a PageCallback. PageCallback parses the raw text itself
 * with Gson into the answer type that HttpRequest derives from the screen callback's class.
 */
package com.selvatix.video.minecraft.bussiness.data;

import android.content.Context;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selvatix.video.minecraft.R;
import com.selvatix.video.minecraft.ui.widget.TitleBar;
import com.selvatix.video.minecraft.utils.http.HttpRequest;
import com.selvatix.video.minecraft.utils.http.HttpResponseCallback;
import com.selvatix.video.minecraft.utils.http.ResponseResult;
import com.selvatix.video.minecraft.utils.http.ResultError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Loads a screen's list page by page into the list the screen's adapter shows. Each load asks for
 * the next page (pagenum, pagesize) and appends its rows; after setRefreshing(true) the next load
 * asks for the first page again and its rows replace the list. Nothing is asked once the list
 * holds the server's total. An empty list after an answer, or after a failure, shows the state
 * view. The screen's callback is called after the list is updated.
 */
public class VideoDataLoader<T> {

	private static final int PAGE_SIZE = 10;

	private final Context context;
	private final ArrayList<T> list;
	private final String url;
	private final HttpResponseCallback<ResponseResult<T>> callback;
	private final TitleBar stateView;

	private int pageNum = 1;
	/** The server's total; -1 until the first answer. */
	private int total = -1;
	private boolean loading;
	private boolean refreshing;

	public VideoDataLoader(Context context, ArrayList<T> list, String url,
			HttpResponseCallback<ResponseResult<T>> callback, TitleBar stateView) {
		this.context = context;
		this.list = list;
		this.url = url;
		this.callback = callback;
		this.stateView = stateView;
	}

	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
	}

	public boolean isLoading() {
		return loading;
	}

	private boolean hasMore() {
		// E.g. total 23 with 10 per page: pages 1, 2 and 3 bring the list to 10, 20 and 23 rows,
		// and then loading stops. A total of -1 keeps loading possible before any answer.
		return total < 0 || list.size() < total;
	}

	public void load(HashMap<String, Object> params) {
		if (loading || (!refreshing && !hasMore())) {
			return;
		}
		loading = true;
		// A refresh asks for page 1 but leaves the old rows on screen until its answer arrives.
		int page = refreshing ? 1 : pageNum;
		// The caller's map is changed in place; pagenum and pagesize overwrite any entries with
		// those names.
		params.put("pagenum", page);
		params.put("pagesize", PAGE_SIZE);
		HttpRequest.get(url, params, new PageCallback(page));
	}

	private void showState(int textId) {
		if (stateView == null) {
			return;
		}
		if (list.isEmpty()) {
			TextView text = stateView.getEmptyTextView();
			if (text != null) {
				text.setText(context.getString(textId));
			}
			stateView.showEmpty();
		} else {
			stateView.hideEmpty();
		}
	}

	private class PageCallback extends HttpResponseCallback<String> {

		private final int page;

		PageCallback(int page) {
			this.page = page;
		}

		@Override
		public void onSuccess(String text) {
			ResponseResult<T> result = null;
			try {
				result = new Gson().fromJson(text, HttpRequest.answerType(callback.getClass()));
			} catch (RuntimeException e) {
			}
			// A parse exception and a null parse both end in onFailure, which clears the flags and
			// shows the failed state.
			if (result == null) {
				onFailure(new ResultError(-1, "unreadable answer"));
				return;
			}
			loading = false;
			refreshing = false;
			// Page 1 replaces the list, both on a refresh and on the very first load.
			if (page == 1) {
				list.clear();
			}
			List<T> rows = result.getRows();
			if (rows != null) {
				list.addAll(rows);
			}
			total = result.getTotal();
			// Set from the page that was answered rather than incremented, so after a refresh
			// paging continues at 2.
			pageNum = page + 1;
			showState(R.string.lists_state_empty);
			callback.onSuccess(result);
		}

		@Override
		public void onFailure(ResultError error) {
			// pageNum is left unchanged, so the next load retries the same page.
			loading = false;
			refreshing = false;
			showState(R.string.lists_state_failed);
			callback.onFailure(error);
		}
	}
}
