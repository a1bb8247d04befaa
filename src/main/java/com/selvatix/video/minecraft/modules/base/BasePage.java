/*
 * Base for the app's pages. It draws the background, can add a focusable back/title button to the
 * header, drops Enter presses that come too close together, reports resume and pause to Umeng and
 * hides the activity's video view on resume. It also owns a shared HTTP listener that queues each
 * reply onto the libGDX thread and hands it to mOnLoaded or mOnError, which subclasses override.
 * Subclasses call super.onCreate first so that page and the background exist before they add their
 * own actors.
 */
package com.selvatix.video.minecraft.modules.base;

import android.os.Bundle;
import android.view.KeyEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.selvatix.video.lol.modules.models.KyxItem;
import com.selvatix.video.minecraft.MinecarftApplication;
import com.selvatix.video.minecraft.R;
import com.selvatix.video.minecraft.core.http.ResponseResult;
import com.selvatix.video.minecraft.core.http.impl.HttpDaoListener;
import com.selvatix.video.minecraft.core.utils.UmengStatistics;
import com.selvatix.video.minecraft.modules.category.Category;
import com.selvatix.video.minecraft.modules.splash.KyxIndexActivity;
import com.luxtone.lib.gdx.OnClickListener;
import com.luxtone.lib.gdx.OnFocusChangeListener;
import com.luxtone.lib.gdx.Page;

/**
 *
 * Description：基类
 */
public class BasePage extends Page {
    protected Page page;
    /**
     * The time of the last create, resume, pause or accepted Enter press; delayClick measures from
     * this.
     */
    protected long inTime = System.currentTimeMillis();
    protected final long DELAYOUT_TIME = 1000;// 重复点击的时间误差范围
    /**
     * Design width is fixed at 1920 and height comes from the scale: 1920 / 1.3333334f gives 1440.
     */
    protected int mWidth = 1920,mHeight = (int)(mWidth/MinecarftApplication.scale);
    /**
     * hTopMargin places the header 110 below mHeight, e.g. 1330 when mHeight is 1440.
     */
    protected int hWid = 200,hHei = 45,headLeftMargin = 80 ,hTopMargin = mHeight-110;

    protected KyxLabel returnText;//头部菜单返回按钮文字
    protected Group headBtn; //headBtn = HEADBTN
    protected Image focusBg;//headBtn选中框
    protected Image defaultImg;//箭头状态 1
    protected Image selectedImg;//箭头状态 2
    protected String currentActor;
    protected final String HEADBTN = "HEADBTN";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        refreshTime();
        page = this;
        setIndexBackground();
    }
    private void refreshTime(){
        inTime = System.currentTimeMillis();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((KyxIndexActivity) getActivity()).hideVideoView();
        UmengStatistics.activityOnResume(getActivity());
        refreshTime();
    }
    @Override
    public void onPause() {
        super.onPause();
        refreshTime();
        UmengStatistics.activityOnPause(getActivity());
    }
    /**
     * 防止快速连续点击
     *
     * @return true：可点击，false：不可点击
     */
    private boolean delayClick() {
        // More than 1000 ms must pass since inTime. A press 600 ms after resume is refused; one at
        // 1200 ms is accepted.
        if (System.currentTimeMillis() - inTime > DELAYOUT_TIME) {
            return true;
        }
        return false;
    }

    @Override
    public void onDispose() {
        super.onDispose();
    }

    /**
     * 首页背景图
     */
    protected void setIndexBackground() {
        Image mImage = new Image(this);
        mImage.setSize(mWidth, MinecarftApplication.screenHeight);
        mImage.setDrawableResource(R.drawable.kyx_video_bg);
        addActor(mImage);
    }

    /**
     * 增加头部title
     */
    protected void  addHead() {
        // A 200×45 button at x 80, y hTopMargin, with a 30×38 arrow icon.
        addActor(newHead(this, hWid, hHei, headLeftMargin, hTopMargin, 30, 38));
    }

    /**
     * 创建新头部菜单按钮
     *
     * @param page          page
     * @param gWid          按钮宽
     * @param gHei          按钮高
     * @param posX          x
     * @param posY          y
     * @param imgWid        图标宽
     * @param imgHei        图标高
     * @return              headBtn
     */
    protected Group newHead(Page page, int gWid, int gHei, int posX,
                            int posY, int imgWid, int imgHei) {
        headBtn = new Group(page);
        headBtn.setName(HEADBTN);
        headBtn.setFocusAble(true);
        // The header button starts out focused.
        headBtn.setFocused(true);
        headBtn.setPosition(posX, posY);
        headBtn.setSize(gWid, gHei);

        focusBg = new Image(page);
        int focusBgWid = 244,focusBgHei = 112;
        focusBg.setSize(focusBgWid, focusBgHei);
        // The 244×112 frame is added to the page rather than the group, 28 below the button's y,
        // so it is larger than the 200×45 button and surrounds it.
        focusBg.setPosition(posX, posY-28);
        focusBg.setDrawableResource(R.drawable.kyx_video_focused_bg);
        page.addActor(focusBg);


        defaultImg = new Image(page);
        defaultImg.setSize(imgWid, imgHei);
        defaultImg.setPosition(0, (gHei - imgHei) / 2);
        defaultImg.setDrawableResource(R.drawable.kyx_arrow_default);
        defaultImg.setTag(focusBg);
        defaultImg.setVisible(false);
        headBtn.setTag(focusBg);
        headBtn.addActor(defaultImg);

        selectedImg = new Image(page);
        selectedImg.setSize(imgWid, imgHei);
        selectedImg.setPosition(0, (gHei - imgHei) / 2);
        selectedImg.setDrawableResource(R.drawable.kyx_arrow_selected);
        selectedImg.setTag(focusBg);
        selectedImg.setVisible(false);
        headBtn.setTag(defaultImg);
        headBtn.addActor(selectedImg);

        focusBg.setTag(selectedImg);

        returnText = new KyxLabel(this);
        returnText.setText(page.getActivity().getString(R.string.kyx_return));
        int marginLeft = 16;
        // The label fills the rest of the button: 200 − 30 − 16 = 154 wide, starting at x 46, just
        // after the arrow.
        returnText.setSize(gWid - imgWid-marginLeft, gHei);
        returnText.setTextSize(40);
        returnText.setPosition(imgWid+marginLeft, 0);
        returnText.setAlignment(8);
        headBtn.addActor(returnText);
        headBtn.setOnClickListener(onClickListener);
        headBtn.setOnFocusChangeListener(onFocusChangeListener);

        return headBtn;
    }

    /**
     * 设置页面标题
     * @param content content
     */
    protected void setPageTitle(String content) {
        // Replaces the button's return text with the title; it does nothing if addHead has not run
        // yet.
        if (returnText != null){
            returnText.setText(content);
        }
    }
    /**
     * 返回按钮响应事件
     */
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(Actor actor) {
            // page is this page, so clicking the button closes the current page.
            page.finish();
        }
    };
    /**
     * 返回按钮获取焦点响应事件
     */
    private OnFocusChangeListener onFocusChangeListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChanged(Actor actor, boolean focused) {
            // currentActor is set to HEADBTN on both focus gain and focus loss.
            currentActor = HEADBTN;
            if (focused) {
                selectedImg.setVisible(true);
                defaultImg.setVisible(false);
            } else {
                selectedImg.setVisible(false);
                defaultImg.setVisible(true);
            }
            // The frame is shown only while the button has focus, and the arrow switches between
            // its selected and default images to match.
            focusBg.setVisible(focused);
        }
    };

    @Override
    public boolean keyDown(int keycode) {
        switch (keycode) {
        case KeyEvent.KEYCODE_ENTER:
        case KeyEvent.KEYCODE_DPAD_CENTER:
            // An Enter or center press inside the delay window is consumed (returns true) and
            // never reaches super; an accepted press restarts the window. All other keys pass
            // straight through.
            if (!delayClick()) {
                return true;
            }
            refreshTime();
            break;
        default:
            break;
        }
        return super.keyDown(keycode);
    }

    protected HttpDaoListener<ResponseResult<KyxItem, Category>> httpDaoListener = new HttpDaoListener<ResponseResult<KyxItem, Category>>() {

        @Override
        public void onLoaded(final String result, final Object tag) {

            // postRunnable queues the handler to run on the libGDX thread, so subclass mOnLoaded
            // and mOnError code runs where actors are changed.
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    mOnLoaded(result);
                }
            });
        }

        @Override
        public void onError(final int errorCode, final Object tag) {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    mOnError(errorCode, tag);
                }
            });

        }
    };

    /**
     * 请求错误时执行
     *
     * @param errorCode Http错误码
     * @param tag       Http tag参数
     */
    protected void mOnError(int errorCode, Object tag) {

    }


    /**
     * 请求数据回调
     *
     * @param result Json格式数据
     */
    protected void mOnLoaded(String result) {

    }
}
