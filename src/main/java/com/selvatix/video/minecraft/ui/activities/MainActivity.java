/*
 * Main tabbed screen that holds the home, video, optional show, game and profile fragments in a
 * ViewPager under a tab indicator. onCreate styles the status bar and reads the Jifen_show online
 * parameter. It then starts TimingReporter and update checking, builds the tabs and fragments,
 * requests ads, schedules two delayed handler messages and shows an interstitial ad. Resume and
 * pause refresh the new-message badge and, when Jifen_show is on, drive AdPlaybackController. Back
 * always opens an exit dialog, and onDestroy ends the whole process.
 */
package com.selvatix.video.minecraft.ui.activities;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.selvatix.video.lol.modules.models.KyxAdData;
import com.selvatix.video.minecraft.AppConfig;
import com.selvatix.video.minecraft.MinecraftMobileApplication;
import com.selvatix.video.minecraft.R;
import com.selvatix.video.minecraft.bussiness.ad.AdManager;
import com.selvatix.video.minecraft.bussiness.integral.AdPlaybackController;
import com.selvatix.video.minecraft.bussiness.push.NewMessageEvent;
import com.selvatix.video.minecraft.bussiness.user.UserManager;
import com.selvatix.video.minecraft.core.utils.UmengStatistics;
import com.selvatix.video.minecraft.ui.adapter.MainPagerAdapter;
import com.selvatix.video.minecraft.ui.fragment.GameFragment;
import com.selvatix.video.minecraft.ui.fragment.HomeFragment;
import com.selvatix.video.minecraft.ui.fragment.MineFragment;
import com.selvatix.video.minecraft.ui.fragment.ShowFragment;
import com.selvatix.video.minecraft.ui.fragment.ToolFragment;
import com.selvatix.video.minecraft.ui.fragment.VideoFragment;
import com.selvatix.video.minecraft.ui.helper.NotificationHelper;
import com.selvatix.video.minecraft.ui.widget.HsTabPagerIndicator;
import com.selvatix.video.minecraft.ui.widget.StatusBarTint;
import com.selvatix.video.minecraft.ui.widget.dialog.ExitDialog;
import com.selvatix.video.minecraft.utils.TimingReporter;
import com.selvatix.video.minecraft.utils.http.HttpResponseCallback;
import com.selvatix.video.minecraft.utils.http.ResponseResult;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.squareup.otto.Subscribe;
import com.youku.player.YoukuPlayerBaseConfiguration;

import java.util.ArrayList;
import java.util.List;

import dorsano.ad.InterstitialAd;

public class MainActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Positions at or beyond the fragment count are ignored.
     */
    public void setCurrentPage(int position) {
        if (position < fragments.size()) {
            viewPager.setCurrentItem(position);
        }
    }

    // CONST
    static final int MSG_AD_REFRESH = 1002;
    /**
     * Message codes handled by MessageHandlerCallback through messageHandler. MSG_AD_REFRESH is
     * sent five minutes after creation and MSG_AD_DELAY five seconds after.
     */
    static final int MSG_AD_DELAY = 1003;
    private final int MSG_INIT = 1001;

    private MainPagerAdapter pagerAdapter;
    private HsTabPagerIndicator tabIndicator;
    private ViewPager viewPager;

    private List<Fragment> fragments;

    private VideoFragment videoFragment;

    private UserManager accountManager;


    private ImageView messageIcon;

    /**
     * True only when the Umeng online parameter Jifen_show equals "1"; it gates every
     * AdPlaybackController call in this class.
     */
    boolean jifenShow = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupStatusBar();

        accountManager = UserManager.getInstance();

        MinecraftMobileApplication.debugEnabled = true;

        setContentView(R.layout.activity_main);

        String jifenParam = MobclickAgent.getConfigParams(getApplicationContext(), "Jifen_show");
        if(!TextUtils.isEmpty(jifenParam) && jifenParam.equals("1")){
            jifenShow= true;
        }

        // 定时任务
        TimingReporter.start(this);

        // 设置友盟更新
        setupUpdateAgent();

        initTabs();
        initFragments();


        AdManager.getInstance().requestAds(this, adRequestCallback);

        // 5 * 60 * 1000L is 300000 ms, or five minutes; the L suffix keeps the product a long.
        messageHandler.sendEmptyMessageDelayed(MSG_AD_REFRESH, 5 * 60 * 1000L);
        messageHandler.sendEmptyMessageDelayed(MSG_AD_DELAY, 5000);

        new InterstitialAd().show(this, "YOUR_INTERSTITIAL_AD_ID", new InterstitialCallback(this));
    }

    private void setupStatusBar() {
        // On 5.0 and later, the status bar stops being translucent and is painted colorPrimaryDark
        // directly while the content lays out fullscreen behind it. On 4.4 only translucency is
        // available, so a StatusBarTint supplies the color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            //取消设置Window半透明的Flag
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            //统一Activity Layout对齐
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            //添加Flag把状态栏设为可绘制模式
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            //设置状态栏颜色
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));

        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            //enabled translucent status bar
            setStatusBarTranslucent(true);

            StatusBarTint tintManager = new StatusBarTint(this);
            tintManager.setTranslucent(true);
            tintManager.setColor(R.color.colorPrimaryDark);

        }
    }

    /**
     * 设置半透明,仅4.4以上支持.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setStatusBarTranslucent(boolean on) {
        Window window = getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Sets or clears only the FLAG_TRANSLUCENT_STATUS bit, via OR and AND-NOT, leaving the
        // other flags untouched. The attributes must be written back with setAttributes to take
        // effect.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }

        window.setAttributes(winParams);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshMessageBadge();

        if (NotificationHelper.enabled) NotificationHelper.show(this);

        if (jifenShow) {
            AdPlaybackController.getInstance(this).resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (jifenShow) {
            AdPlaybackController.getInstance(this).pause();
        }
    }

    private void initTabs() {
        messageIcon = (ImageView) findViewById(R.id.top_title_message);

        viewPager = (ViewPager) findViewById(R.id.fragnent_viewpager);
        tabIndicator = (HsTabPagerIndicator) findViewById(R.id.tab_indicator);
        tabIndicator.setTextColorSelect(this.getResources().getColor(R.color.colorPrimaryDark));
        tabIndicator.setTextColor(this.getResources().getColor(R.color.main_gray_text_color));

        String[] titles = getTabTitles();
        // The title string is split on a literal '|'. split takes a regex in which a bare | means
        // alternation, hence the escape. The titles here and the fragment list both depend on
        // AppConfig.enableExtraTabs.
        tabIndicator.setTitles(titles);

        tabIndicator.setViewPager(viewPager);
        tabIndicator.setOnPageChangeListener(new PageChangeListener(this));

    }

    private void initFragments() {
        HomeFragment home = new HomeFragment();
        videoFragment = new VideoFragment();
        ShowFragment show = new ShowFragment();
        GameFragment game = new GameFragment();
        MineFragment mine = new MineFragment();
        ToolFragment tool = new ToolFragment();

        // Insertion order is page order: home, video, show only with enableExtraTabs, then game or
        // tool, then mine. That gives four or five pages.
        fragments = new ArrayList<>();
        fragments.add(home);
        fragments.add(videoFragment);
        if (AppConfig.enableExtraTabs) {
            fragments.add(show);
        }
        if ("cytus".equals("minecraft")) {//minecraft 特有
            fragments.add(tool);
        } else {
            fragments.add(game);
        }
        fragments.add(mine);
        FragmentManager fm = getSupportFragmentManager();
        pagerAdapter = new MainPagerAdapter(fm, fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // A limit of 4 keeps up to four pages on each side of the current one alive, so with at
        // most five pages every fragment stays created.
        viewPager.setOffscreenPageLimit(4);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        YoukuPlayerBaseConfiguration.exit();

        // The flag is set just before System.exit ends the process with status 1, so destroying
        // this activity stops the whole app.
        MinecraftMobileApplication.hasStarted = true;

        //quit the process
        System.exit(1);
    }



    /**
     * Field initialisers run at construction, so this callback exists before onCreate passes it to
     * requestAds.
     */
    private HttpResponseCallback<ResponseResult<KyxAdData>> adRequestCallback
            = new AdRequestCallback(this);

    HttpResponseCallback<ResponseResult<KyxAdData>> adRefreshCallback
            = new AdRefreshCallback(this);


    boolean adShowing = false;


    /**
     * Created with the activity instance; it hands each message to MessageHandlerCallback.
     */
    private Handler messageHandler = new Handler(new MessageHandlerCallback(this));

    /**
     * 友盟更新模块
     */
    public void setupUpdateAgent() {
        UmengStatistics.checkUpdate(getApplicationContext());
        UmengUpdateAgent.setUpdateListener(new UpdateListener(this));
    }

    /**
     * back键监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;

        // Back is always consumed and never reaches the default handling, so the activity is not
        // finished here; the exit dialog takes over.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // 退出系统
            handleBack();

            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    private void handleBack() {

        showExitDialog();
    }

    // 退出对话框
    private ExitDialog exitDialog;

    private void showExitDialog() {

        // Ad playback is paused while the exit dialog is up.
        if (jifenShow) {
            AdPlaybackController.getInstance(this).pause();
        }

        // Created on the first back press and reused after that.
        if (exitDialog == null) {
            exitDialog = new ExitDialog(this, new ExitDialogListener(this));
        }
        exitDialog.show();
    }

    public void switchToTab(int index) {
        // Whatever index is chosen, the video fragment is also reset to its first sub-tab.
        viewPager.setCurrentItem(index);
        videoFragment.selectTab(0);
    }


    /**
     * Otto subscriber that runs when a NewMessageEvent is posted on a bus this activity is
     * registered with, and re-evaluates the badge.
     */
    @Subscribe
    public void jpushNewMsg(NewMessageEvent event) {

        refreshMessageBadge();
    }

    private void refreshMessageBadge() {
        if (messageIcon != null) {
            // The icon is visible only when the user is logged in and has a new message. INVISIBLE
            // rather than GONE keeps its space in the title bar.
            if (accountManager.isLoggedIn()) {
                if (accountManager.hasNewMessage()) {
                    messageIcon.setVisibility(View.VISIBLE);
                } else {
                    messageIcon.setVisibility(View.INVISIBLE);
                }
            } else {
                messageIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    final String[] getTabTitles() {
        String[] titles;
        if (AppConfig.enableExtraTabs) {
            if ("cytus".equals("minecraft")) {
                titles = getResources().getString(R.string.main_tab_titles_all_mc).split("\\|");
            } else {
                titles = getResources().getString(R.string.main_tab_titles_all_cytus).split("\\|");
            }
        } else {
            titles = getResources().getString(R.string.main_tab_titles_default).split("\\|");
        }
        return titles;
    }
}
