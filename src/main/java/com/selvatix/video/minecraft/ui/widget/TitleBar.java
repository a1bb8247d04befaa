/*
 * Finds a screen's back, retry, empty-text and action views by id, first under the root and then
 * in the whole activity window. It also shows or hides the state area. Each getter returns null
 * when the id is found nowhere.
 */
package com.selvatix.video.minecraft.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvatix.video.minecraft.R;

/**
 * A screen's title and state area, found under the given root: back view R.id.top_title_back;
 * state area R.id.state_layout (the root itself when it has none) with its text R.id.state_text,
 * action R.id.state_action and retry R.id.state_retry. A view not under the root is looked up in
 * the screen.
 */
public class TitleBar {

    private final ViewGroup root;
    private final Context context;

    public TitleBar(ViewGroup root, Context context) {
        this.root = root;
        this.context = context;
    }

    private View find(int id) {
        View view = root.findViewById(id);
        // The wider search happens only when the context is an Activity; with any other context, a
        // view outside root is not found.
        if (view == null && context instanceof Activity) {
            view = ((Activity) context).findViewById(id);
        }
        return view;
    }

    private View getStateLayout() {
        View view = find(R.id.state_layout);
        // Falling back to root means that, without a state_layout, hideEmpty hides the whole root.
        return view != null ? view : root;
    }

    public View getBackView() {
        return find(R.id.top_title_back);
    }

    /**
     * The whole bar.
     */
    public View getClickableView() {
        return root;
    }

    public View getRetryView() {
        return find(R.id.state_retry);
    }

    public TextView getEmptyTextView() {
        return (TextView) find(R.id.state_text);
    }

    public View getEmptyActionView() {
        return find(R.id.state_action);
    }

    public void showEmpty() {
        getStateLayout().setVisibility(View.VISIBLE);
    }

    public void hideEmpty() {
        getStateLayout().setVisibility(View.GONE);
    }
}
