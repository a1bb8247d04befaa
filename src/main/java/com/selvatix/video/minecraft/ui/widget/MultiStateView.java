/*
 * Switches a FrameLayout between its content child and lazily created loading, empty, error and
 * network-error views, driven by an integer state. The layouts for the four state views come from
 * XML attributes. Each is inflated the first time its state is shown, then kept and toggled
 * between VISIBLE and GONE. Every addView path records the first ordinary child as the content
 * view. Each state view is assigned to its field before it is added, so it is not taken for
 * content. The starting state is read from attributes and applied on attach, which requires a
 * content child by then; later changes go through setViewState.
 */
package com.selvatix.video.minecraft.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selvatix.video.minecraft.R;
import com.selvatix.video.minecraft.utils.DensityUtils;

/**
 * 多种状态下　页面块切换
*/
public class MultiStateView extends FrameLayout {
    /**
     * Created once in initAttributes and reused for every lazy inflation in updateViewState.
     */
    private LayoutInflater inflater;
    /**
     * Layout resource ids for the state views; -1 means the attribute was absent, and showing that
     * state then throws.
     */
    private int loadingResId = -1;
    private int emptyResId = -1;
    private int errorResId = -1;
    private int networkErrorResId = -1;
    /**
     * When true, the loading state leaves the content view's visibility as it is, so the loading
     * view can sit on top of the content.
     */
    private boolean loadingOverlay;

    /**
     * Null until first inflated (for contentView, until the first ordinary child is added);
     * updateViewState null-checks each one before hiding it.
     */
    private View loadingView;
    private View emptyView;
    private View errorView;
    private View networkErrorView;
    private View contentView;

    /**
     * setViewState takes these raw ints, and any value other than 1–4 ends up in the content
     * branch of updateViewState.
     */
    private static final int VIEW_STATE_CONTENT = 0;
    private static final int VIEW_STATE_ERROR = 1;
    private static final int VIEW_STATE_NETWORK_ERROR = 2;
    private static final int VIEW_STATE_EMPTY = 3;
    private static final int VIEW_STATE_LOADING = 4;
    private int viewState = VIEW_STATE_CONTENT;

    public MultiStateView(Context context) {
        this(context, null);
    }

    /**
     * Used by XML inflation; attributes are read here, but the state is applied only when
     * setViewState is called or the view is attached.
     */
    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public MultiStateView(Context context, AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    /**
     * getResourceId and getInt return the given defaults when an attribute is missing; for
     * example, msv_viewState=4 sets LOADING, so onAttachedToWindow inflates msv_loadingView right
     * away.
     */
    private void initAttributes(AttributeSet attrs) {
        inflater = LayoutInflater.from(getContext());
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MultiStateView);
        loadingResId = a.getResourceId(R.styleable.MultiStateView_msv_loadingView, -1);
        emptyResId = a.getResourceId(R.styleable.MultiStateView_msv_emptyView, -1);
        errorResId = a.getResourceId(R.styleable.MultiStateView_msv_errorView, -1);
        networkErrorResId = a.getResourceId(R.styleable.MultiStateView_msv_networkErrorView, -1);
        int state = a.getInt(R.styleable.MultiStateView_msv_viewState, VIEW_STATE_CONTENT);
        // Only 0–4 are accepted; any other attribute value hits default and leaves viewState at
        // CONTENT.
        switch (state) {
            case VIEW_STATE_CONTENT:
                viewState = VIEW_STATE_CONTENT;
                break;
            case VIEW_STATE_ERROR:
                viewState = VIEW_STATE_ERROR;
                break;
            case VIEW_STATE_NETWORK_ERROR:
                viewState = VIEW_STATE_NETWORK_ERROR;
                break;
            case VIEW_STATE_EMPTY:
                viewState = VIEW_STATE_EMPTY;
                break;
            case VIEW_STATE_LOADING:
                viewState = VIEW_STATE_LOADING;
                break;
            default:
                break;
        }
        // Every read from the TypedArray is done before it is recycled.
        a.recycle();
    }

    /**
     * A content child must exist by attach time, otherwise this throws; the current viewState,
     * whether from XML or an earlier setViewState, is then applied.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (contentView == null) {
            throw new IllegalArgumentException("Content view is not defined");
        }
        updateViewState();
    }

    /**
     * True when no content view is recorded yet or the child already is it, and the child is none
     * of the four state views. Example: with XML children A then B, A becomes content and B fails
     * the first test, so B stays a plain child that updateViewState never touches.
     */
    private boolean isContentCandidate(View view) {
        return !(contentView != null && contentView != view) && view != loadingView && view != errorView && view != emptyView && view != networkErrorView;
    }

    /**
     * Every addView and addViewInLayout overload repeats this check so content is captured
     * whichever path adds the child.
     */
    @Override
    public void addView(View child) {
        if (isContentCandidate(child)) {
            contentView = child;
        }
        super.addView(child);
    }

    @Override
    public void addView(View child, int index) {
        if (isContentCandidate(child)) {
            contentView = child;
        }
        super.addView(child, index);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (isContentCandidate(child)) {
            contentView = child;
        }
        super.addView(child, index, params);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        if (isContentCandidate(child)) {
            contentView = child;
        }
        super.addView(child, params);
    }

    @Override
    public void addView(View child, int width, int height) {
        if (isContentCandidate(child)) {
            contentView = child;
        }
        super.addView(child, width, height);
    }

    /**
     * Needed because layout-time additions through addViewInLayout do not pass through the public
     * addView overloads.
     */
    @Override
    protected boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params) {
        if (isContentCandidate(child)) {
            contentView = child;
        }
        return super.addViewInLayout(child, index, params);
    }

    @Override
    protected boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params,
                                      boolean preventRequestLayout) {
        if (isContentCandidate(child)) {
            contentView = child;
        }
        return super.addViewInLayout(child, index, params, preventRequestLayout);
    }

    public int getViewState() {
        return viewState;
    }

    /**
     * Does nothing when the state is unchanged, so repeated calls do not re-run updateViewState;
     * the value is not range-checked.
     */
    public void setViewState(int state) {
        if (state != viewState) {
            viewState = state;
            updateViewState();
        }
    }


    /**
     * Makes the view for viewState visible and sets every other known view to GONE, inflating the
     * wanted state view on first use.
     */
    private void updateViewState() {
        switch (viewState) {
            case VIEW_STATE_ERROR:
                if (errorView == null) {
                    // Inflating with this as parent but attachToRoot false gives FrameLayout
                    // layout params, which addView then reuses; errorView is set before addView,
                    // so isContentCandidate rejects it.
                    if (errorResId > -1) {
                        errorView = inflater.inflate(errorResId, this, false);
                        DensityUtils.scaleView(errorView);
                        addView(errorView, errorView.getLayoutParams());
                    }
                    // errorView can still be null here only when no msv_errorView attribute was
                    // given.
                    if (errorView == null) {
                        throw new NullPointerException("Error View");
                    }
                }
                errorView.setVisibility(View.VISIBLE);

                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }

                if (contentView != null) {
                    contentView.setVisibility(View.GONE);
                }

                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }

                if (networkErrorView != null){
                    networkErrorView.setVisibility(GONE);
                }
                break;
            case VIEW_STATE_NETWORK_ERROR:
                if (networkErrorView == null) {
                    // Same pattern as the error branch, using the network-error layout.
                    if (networkErrorResId > -1) {
                        networkErrorView = inflater.inflate(networkErrorResId, this, false);
                        DensityUtils.scaleView(networkErrorView);
                        addView(networkErrorView, networkErrorView.getLayoutParams());
                    }
                    if (networkErrorView == null) {
                        throw new NullPointerException("Error View");
                    }
                }
                networkErrorView.setVisibility(View.VISIBLE);

                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }

                if (contentView != null) {
                    contentView.setVisibility(View.GONE);
                }

                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }

                if (errorView != null){
                    errorView.setVisibility(GONE);
                }
                break;
            case VIEW_STATE_EMPTY:
                if (emptyView == null) {
                    if (emptyResId > -1) {
                        emptyView = inflater.inflate(emptyResId, this, false);
                        DensityUtils.scaleView(emptyView);
                        addView(emptyView, emptyView.getLayoutParams());
                    }
                    if (emptyView == null) {
                        throw new NullPointerException("Empty View");
                    }
                }
                emptyView.setVisibility(View.VISIBLE);

                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }

                if (errorView != null) {
                    errorView.setVisibility(View.GONE);
                }

                if (networkErrorView != null){
                    networkErrorView.setVisibility(GONE);
                }

                if (contentView != null) {
                    contentView.setVisibility(View.GONE);
                }
                break;
            case VIEW_STATE_LOADING:
                if (loadingView == null) {
                    if (loadingResId > -1) {
                        loadingView = inflater.inflate(loadingResId, this, false);
                        DensityUtils.scaleView(loadingView);
                        addView(loadingView, loadingView.getLayoutParams());
                    }
                    if (loadingView == null) {
                        throw new NullPointerException("Loading View");
                    }
                }
                loadingView.setVisibility(View.VISIBLE);

                // With loadingOverlay set, the content keeps its current visibility: after CONTENT
                // it stays visible under the loading view, but after ERROR it stays GONE.
                if (contentView != null && !loadingOverlay) {
                    contentView.setVisibility(View.GONE);
                }

                if (errorView != null) {
                    errorView.setVisibility(View.GONE);
                }

                if (networkErrorView != null){
                    networkErrorView.setVisibility(GONE);
                }

                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }
                break;
            // Handles VIEW_STATE_CONTENT and any unrecognised state value.
            default:
                if (contentView == null) {
                    throw new NullPointerException("Content View");
                }
                contentView.setVisibility(VISIBLE);

                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }

                if (errorView != null) {
                    errorView.setVisibility(View.GONE);
                }

                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }

                if (networkErrorView != null){
                    networkErrorView.setVisibility(GONE);
                }
        }
    }


    /**
     * Only stores the flag; it takes effect the next time the loading branch of updateViewState
     * runs, not on the current display.
     */
    public void setLoadingViewOverlay(boolean isOverlay) {
        loadingOverlay = isOverlay;
    }
}
