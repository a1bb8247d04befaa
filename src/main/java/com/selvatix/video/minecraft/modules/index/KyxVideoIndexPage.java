/*
 * The index page: an action bar of section titles above a ViewPager holding the recommend, teacher
 * and features sections in that order. Putting focus on an action bar item switches the pager to
 * that item's index and picks the down-focus target by the item's text, while pager section
 * changes move the bar's selection, which keeps the two in step. A static flag is true between
 * onResume and onPause, and while it is set the back key opens an exit dialog instead of the
 * default handling.
 */
package com.selvatix.video.minecraft.modules.index;

import android.content.Context;
import android.os.Bundle;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.selvatix.video.minecraft.MinecarftApplication;
import com.selvatix.video.minecraft.R;
import com.selvatix.video.minecraft.modules.base.BasePage;
import com.selvatix.video.minecraft.modules.base.KyxLabel;
import com.selvatix.video.minecraft.modules.exit.DialogGroup;
import com.luxtone.lib.gdx.Dialog;
import com.luxtone.lib.widget.ActionBar;
import com.luxtone.lib.widget.v4.ViewPager;

public class KyxVideoIndexPage  extends BasePage{
	private ViewPager viewPager;
	private ActionBar mActionBar;
	 private Dialog dialogExit;
	/**
	 * Static, so it is shared across page instances; it is written only by onResume and onPause.
	 */
	public static boolean isIndexPage = true;
	/**
	 * 180 only when the scale is exactly 1.3333334f, otherwise 120.
	 */
	private int headTopMargin = (MinecarftApplication.scale != 1.3333334f ? 120 : 180);
	 private int topMarginLeft=180;
	private int ActionBarHeight=75;
	/**
	 * For scale 1.3333334f: 1920 * 1.3333334 = 2560.0001, which truncates to 2560.
	 */
	private int vpHeight=(int) (1920*MinecarftApplication.scale);
	private Context mContext;
	private int abFacousWidth=180;
	private int mActionBarSpaceWidth=140;
	private int aBTitleSize=40;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The context has to be set first, because addActionBarItem inside initActionBar reads
		// strings through mContext.
		mContext = getActivity();
		initActionBar();
		
		initViewPager();
	}

	private void initViewPager() {
		viewPager = new ViewPager(this);
        viewPager.setSize(mWidth,vpHeight);
        RecommendView mScroll1View = new RecommendView(this, 1);
        TeacherPager teacherPager=new TeacherPager(this,mContext);
        FeaturesPager featuresPager=new FeaturesPager(this, mContext);
        viewPager.addSection(mScroll1View);
        viewPager.addSection(teacherPager);
        viewPager.addSection(featuresPager);
        // The sections are committed, then section 0 is selected before the listener is
        // registered, so that first selection does not pass through onSectionChange.
        viewPager.commit();
        viewPager.setSection(0);
        viewPager.setOnSectionChangeListener(onSectionChangeListener);
        viewPager.setTransform(false);
        viewPager.setFocusAble(false);
        
        addActor(viewPager);
	}
	
	ViewPager.OnSectionChangeListener onSectionChangeListener = new ViewPager.OnSectionChangeListener() {
        @Override
        public void onSectionChange(int aViewIndex) {
            mActionBar.setSelectIndex(aViewIndex);
        }
    };
	private void initActionBar() {
		mActionBar = new ActionBar(this);
		mActionBar.name("mActionBar");
		// The bar names itself as its left and right focus target, and the down target is updated
		// per item below.
		mActionBar.setNextFocusRight("mActionBar");
		mActionBar.setNextFocusLeft("mActionBar");
		mActionBar.setNextFocusDown("collect");
		mActionBar.configFocusImage(R.drawable.actionbar_focus_bg, abFacousWidth,
				ActionBarHeight);
		mActionBar.setSpaceWidth(mActionBarSpaceWidth);
		// 180 * 5 + 4 * 50 = 1100 pixels wide.
		mActionBar.setSize(abFacousWidth * 5 + 4 * 50, ActionBarHeight);
		// The y position is measured down from the top: mHeight - 120 - 75 = mHeight - 195 on the
		// default scale.
		mActionBar.setPosition(topMarginLeft, mHeight
				- headTopMargin - ActionBarHeight);
		mActionBar.setItemFocusChangeListener(new ActionBar.ItemFocusChangeListener() {
            @Override
            public void onItemFocusChanged(Actor aItemActor, int aIndex, boolean getFocus) {
                // The pager moves only when the focused item's index differs from the current
                // section, so item order must match section order.
                if (aIndex != viewPager.getSection()) {
                    viewPager.setSection(aIndex);
                }
                //判断下方的焦点
                if(getActivity().getString(R.string.action_bar_index).equals(((Label)aItemActor).getText().toString())){
                	mActionBar.setNextFocusDown("collect");
                }
                else if(getActivity().getString(R.string.action_bar_match).equals(((Label)aItemActor).getText().toString())){
                	mActionBar.setNextFocusDown("mine_collection1");
                }
                else if(getActivity().getString(R.string.action_bar_narrate).equals(((Label)aItemActor).getText().toString())){
                	mActionBar.setNextFocusDown("mine_collection2");
                }
                else if(getActivity().getString(R.string.action_bar_logbuch).equals(((Label)aItemActor).getText().toString())){
                	mActionBar.setNextFocusDown("mine_collection3");
                }
                else if(getActivity().getString(R.string.action_bar_collection).equals(((Label)aItemActor).getText().toString())){
                	mActionBar.setNextFocusDown("mine_collection4");
                }
            }
        });
		
		// The insertion order sets the indexes 0, 1 and 2, which line up with the three pager
		// sections.
		addActionBarItem(mContext.getString(R.string.action_bar_index));
		addActionBarItem(mContext.getString(R.string.action_bar_narrate));
		addActionBarItem(mContext.getString(R.string.action_bar_logbuch));
		
		addActor(mActionBar);
	}
	 private void addActionBarItem(String aText) {
	        KyxLabel label = new KyxLabel(this);
	        label.setText(aText);
	        // Each item is sized to a 75 x 75 square from the bar height.
	        label.setSize(ActionBarHeight, ActionBarHeight);
	        label.setTextSize(aBTitleSize);
	        label.setAlignment(1);
	        mActionBar.addActor(label);
	    }
	 @Override
	    public void onResume() {
	        super.onResume();
	        isIndexPage = true;
	    }

	    @Override
	    public void onPause() {
	        super.onPause();
	        isIndexPage = false;
	    }
	    
	    
	    private void showDialogExit(){
	    	// A new dialog is created and added to the page on each call.
	    	dialogExit = new DialogGroup(page);
	    	dialogExit.setFocusAble(true);
	    	addActor(dialogExit);
	    	dialogExit.show();
	    }

	    @Override
	    public boolean onBackKeyDown() {
	        if (isIndexPage) {
				showDialogExit();
				return true;
	        }else{
	        	return super.onBackKeyDown();
	        }
	        
	    }

}
