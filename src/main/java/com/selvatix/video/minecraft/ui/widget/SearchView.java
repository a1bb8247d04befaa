/*
 * Search bar that inflates R.layout.view_search into itself, with a text field, a clear button, a
 * cancel button and a label that opens a scope popup. Clicks from these views and from the popup's
 * two items all arrive at the single onClick; picking an item updates the label and
 * mCurrentSearchType. A search trims the input and ignores empty text. Otherwise it records the
 * keyword in SearchHistory, hides the keyboard and passes keyword and scope to the SearchListener.
 * The input also gets a key listener and a text watcher, both constructed with this view.
 */
package com.selvatix.video.minecraft.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvatix.video.minecraft.R;
import com.selvatix.video.minecraft.bussiness.search.SearchHistory;
import com.selvatix.video.minecraft.utils.DensityUtils;
import com.selvatix.video.minecraft.utils.DeviceUtils;

/**
 * 搜索页面View
 */
public class SearchView extends LinearLayout implements View.OnClickListener {

    private SearchListener mSearchListener;
    private EditText searchInput;
    private TextView filterLabel;
    LinearLayout clearButton;
    private PopupWindow mScopePopup;
    /**
     * Scope sent with each search: 1 after the local item (label search_mymods), 2 after the all
     * item (label search_all); starts at 1.
     */
    private int mCurrentSearchType = 1;


    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public SearchView(Context context) {
        this(context, null, 0);
    }

    public SearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The scope popup is built once here and reused; its items share this click listener, which is
     * why their ids appear in onClick.
     */
    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_search, this);

        searchInput = (EditText) findViewById(R.id.search_input);
        filterLabel = (TextView) findViewById(R.id.scope_filter_label);
        filterLabel.setOnClickListener(this);

        clearButton = (LinearLayout) findViewById(R.id.search_clear_btn);
        clearButton.setOnClickListener(this);

        findViewById(R.id.search_cancel).setOnClickListener(this);

        initScopePopup();

        searchInput.setOnKeyListener(new SearchKeyListener(this));

        searchInput.addTextChangedListener(new SearchTextWatcher(this));
    }

    public void setOnSearchListener(SearchListener l) {
        mSearchListener = l;
    }

    public String getEditContent(){
        return searchInput.getText().toString();
    }

    /**
     * Whitespace-only input trims to empty and is ignored entirely: no history entry, no keyboard
     * change and no callback. The context is cast to Activity, so the view must live in an
     * Activity.
     */
    final void submitSearch() {
        String keyword = getEditContent().trim();
        if (!TextUtils.isEmpty(keyword)) {
            SearchHistory.getInstance().addKeyword(keyword);
            DeviceUtils.hideSoftInput((Activity) getContext());
            if (null != mSearchListener) {
                mSearchListener.onSearch(keyword, mCurrentSearchType);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_clear_btn:
                searchInput.setText("");
                break;
            // Without a listener, cancel does nothing, not even hiding the keyboard.
            case R.id.search_cancel:
                if (null != mSearchListener) {
                    DeviceUtils.hideSoftInput((Activity) getContext());
                    mSearchListener.onCancel();
                }
                break;
            case R.id.scope_filter_label:
                showScopePopup(v);
                break;
            // mScopePopup is non-null here because initViews builds it before any click can
            // arrive.
            case R.id.scope_items_local:
                mScopePopup.dismiss();
                filterLabel.setText(R.string.search_mymods);
                mCurrentSearchType = 1;
                break;
            case R.id.scope_items_all:
                mScopePopup.dismiss();
                filterLabel.setText(R.string.search_all);
                mCurrentSearchType = 2;
                break;
        }
    }

    /**
     *设置搜索内容
     *
     */
    public void setSearchContent(String searchTxt){
        // Only fills the field; no search is started.
        searchInput.setText(searchTxt);
    }

    /**
     *搜索
     *
     */
    public void search(String keyword) {
        // Setting the text first makes submitSearch read this keyword, so it is trimmed, checked
        // for emptiness and recorded like typed input.
        searchInput.setText(keyword);
        submitSearch();
    }


    private void initScopePopup() {
        View menuView = LayoutInflater.from(getContext()).inflate(R.layout.pop_search_scope, null);
        DensityUtils.scaleView(menuView);
        menuView.findViewById(R.id.scope_items_local).setOnClickListener(this);
        menuView.findViewById(R.id.scope_items_all).setOnClickListener(this);

        // 设置弹出窗口的View
        mScopePopup = new PopupWindow(menuView, DensityUtils.scaleSize(190), ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        mScopePopup.setFocusable(true);
        // A focusable, outside-touchable popup with a background drawable is dismissed by touches
        // outside it.
        mScopePopup.setOutsideTouchable(true);
        mScopePopup.setBackgroundDrawable(new BitmapDrawable());
        mScopePopup.update();
    }


    /**
     * Places the popup 10 px in from the window's right edge, with its top at the label's bottom
     * in screen coordinates; for example, a label at screen y 200 that is 60 px tall gives a popup
     * top of 260.
     */
    private void showScopePopup(View v) {
        int[] location = new int[2];
        filterLabel.getLocationOnScreen(location);
        mScopePopup.showAtLocation(v, Gravity.RIGHT | Gravity.TOP, 10, location[1] + filterLabel.getHeight());
    }

    /**
     * Moves the cursor to the end of any existing text before asking DeviceUtils to show the soft
     * keyboard for the field.
     */
    public void showKeyboard() {
        searchInput.requestFocus();
        searchInput.setSelection(getEditContent().length());
        DeviceUtils.showSoftInput(searchInput);
    }

}
