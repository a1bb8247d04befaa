/*
 * Loads a list of apps over HTTP and shows them in a grid, then turns clicks into open, install,
 * download or cancel actions through a shared download manager and the installed-package store.
 * onCreate builds the views and sends the request. mOnLoaded parses the JSON reply with Gson into
 * the adapter. When an appid came in the saved state, it focuses that item and may start its
 * download at once. onResume registers the download and package listeners that push progress and
 * status to the adapter, and onDispose unregisters them. mOnLoaded and the click handler use
 * downloadManagerImpl, which is only assigned in init, so they depend on onResume having run.
 */
package com.selvatix.video.minecraft.modules.moreapp;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvatix.video.minecraft.MinecarftApplication;
import com.selvatix.video.minecraft.R;
import com.selvatix.video.minecraft.core.domain.DownloadPaths;
import com.selvatix.video.minecraft.core.domain.GameItem;
import com.selvatix.video.minecraft.core.http.ApiUrl;
import com.selvatix.video.minecraft.core.http.ResponseResult;
import com.selvatix.video.minecraft.core.http.impl.HttpRequestDao;
import com.selvatix.video.minecraft.core.manager.DownloadManagerImpl;
import com.selvatix.video.minecraft.core.manager.ManagerBean;
import com.selvatix.video.minecraft.core.manager.domain.DownloadStatus;
import com.selvatix.video.minecraft.core.manager.listener.DownloadWraperListener;
import com.selvatix.video.minecraft.core.utils.GeneralUtils;
import com.selvatix.video.minecraft.core.utils.LogUtil;
import com.selvatix.video.minecraft.core.utils.MobileUtils;
import com.selvatix.video.minecraft.modules.base.ApplicationStore;
import com.selvatix.video.minecraft.modules.base.BasePage;
import com.selvatix.video.minecraft.modules.base.KyxDialog;
import com.selvatix.video.minecraft.modules.base.KyxUtil;
import com.selvatix.video.minecraft.modules.category.Category;
import com.luxtone.lib.gdx.Page;
import com.luxtone.lib.utils.Utils;
import com.luxtone.lib.widget.AbsListView;
import com.luxtone.lib.widget.Grid;

import java.util.List;

public class KyxMoreAppPage extends BasePage {
    private Grid grid;
    private MoreAppAdapter adapter;

    private DownloadManagerImpl downloadManagerImpl;

    private Page mPage;

    private int gridWid = 1726;
    private int gridHei = 560;
    {
        if(MinecarftApplication.scale==1.3333334f){
            gridHei = 840;
        }
    }

    private int gridMarginTop = 478;
    private int itemCount = 6;
    /**
     * Computed at field initialization: 1726/6 is 287 by integer division, leaving 4 pixels
     * unused.
     */
    private int itemWid = gridWid/itemCount;
    private int itenHei = 280;

    private List<GameItem> appDatas;

    /**
     * Stays empty unless the saved state holds an "appid" key. A missing key yields null, which
     * TextUtils.isEmpty also treats as empty.
     */
    private String appid="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPage = this;
        if(savedInstanceState != null){
            appid = savedInstanceState.getString("appid");
        }

        initView();
    }

    /**
     * Wires the download manager and both listeners; the matching unregistration happens in
     * onDispose.
     */
    private void init(){
        downloadManagerImpl = DownloadManagerImpl.getInstance(this.mPage
                .getActivity());
        downloadManagerImpl.registerWrapListener(downloadListener);
        ApplicationStore.getInstance().registerListener(packageListener);
    }

    private void initView() {
        Image tipImg = new Image(page);
        tipImg.setSize(874, 312);
        // The y axis points up, so mHeight-312-150 puts the tip image's top edge 150 pixels below
        // the top of the page, centred horizontally.
        tipImg.setPosition((mWidth-874)/2,mHeight-312-150);
        tipImg.setDrawableResource(R.drawable.kyx_moreapp_tip_bg);
        addActor(tipImg);

        Image bgImg = new Image(page);
        bgImg.setSize(gridWid,gridHei);
        // Same rectangle as the grid, added first so the grid draws over it: its top edge is 478
        // pixels below the page top.
        bgImg.setPosition((mWidth-gridWid)/2,mHeight-gridMarginTop-gridHei);
        bgImg.setDrawableResource(R.drawable.kyx_video_grid_bg);
        addActor(bgImg);

        initGameContentGrid(page);
        requestMoreAppDatas();
    }

    private void initGameContentGrid(Page page) {
        grid = new Grid(page);
        grid.setSize(gridWid, gridHei);
        grid.setOrientation(0);
        grid.setRowNum(itemCount);
        grid.setPosition((mWidth-gridWid)/2,mHeight-gridMarginTop-gridHei);
        grid.addInterceptKey(KeyEvent.KEYCODE_DPAD_DOWN);
        grid.setItemClickListener(onItemClickListener);
        addActor(grid);
        // Item size is handed to the adapter, and the adapter keeps a reference to the grid it
        // fills.
        adapter = new MoreAppAdapter(page, getActivity());
        adapter.setItemWid(itemWid);
        adapter.setItemHei(itenHei);
        adapter.setGrid(grid);
        grid.setAdapter(adapter);
    }

    @Override
    protected void mOnError(int what, Object extra) {
        super.mOnError(what, extra);
    }

    @Override
    protected void mOnLoaded(String result) {
        super.mOnLoaded(result);
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic arguments at runtime so Gson can
        // build GameItem rows.
        ResponseResult<GameItem, Category> responseResult = gson.fromJson(result,
                new TypeToken<ResponseResult<GameItem, Category>>() {
                }.getType());

        // Only a reply with at least one row replaces the data; a null parse or empty rows leave
        // the grid unchanged.
        if (responseResult != null && responseResult.getRows() != null && !responseResult.getRows().isEmpty()) {
            appDatas = responseResult.getRows();
            adapter.setDatas(appDatas,false);
            grid.notifyDataChanged();
            // The first item gets focus before any appid lookup, so it keeps focus when no appid
            // was given.
            grid.getActorAtPosition(0).requestFocus();
            if(!TextUtils.isEmpty(appid)){
                GameItem item = null;
                int pos = 0;
                // Ids are compared as longs. An appid string that is not a number makes
                // Long.valueOf throw here.
                for(int i = 0;i<appDatas.size();i++){
                    if(appDatas.get(i).getAppid().longValue()==Long.valueOf(appid).longValue()){
                        item = appDatas.get(i);
                        pos = i;
                        break;
                    }
                }
                // With no match, pos stays 0 and item stays null, so focus stays on the first tile
                // and nothing is downloaded.
                grid.setSelection(pos,true);
                grid.getActorAtPosition(pos).requestFocus();
                if(item!=null){
                    // Automatic action for the requested app. Installed gives a toast and stops.
                    // DOWNLOADED with the file present gives a toast, and with the file gone it
                    // downloads again. NULL or STOPED starts a download, and any other status does
                    // nothing.
                    if(isInstalled(item)){
                        Utils.showToast("\u5df2\u7ecf\u5b89\u88c5\u8fc7\u4e86\uff0c\u8bf7\u70b9\u51fb\u6253\u5f00");
                        return;
                    }
                    String status = downloadManagerImpl.getStatus(item).name();
                    if (DownloadStatus.DOWNLOADED.name().equals(status)) {
                        ManagerBean managerBean = downloadManagerImpl
                                .getHistoryBean(item);
                        if (managerBean != null) {
                            GameItem downedItem = (GameItem) managerBean.getItem();
                            if (downedItem != null) {
                                if (KyxUtil.isAppDownloaded(downedItem)) {
                                    Utils.showToast("\u5df2\u7ecf\u4e0b\u8f7d\u8fc7\u4e86\uff0c\u8bf7\u70b9\u51fb\u5b89\u88c5");
                                } else {
                                    down(item);
                                }
                            }
                        }
                    } else if (DownloadStatus.NULL.name().equals(status)
                            || DownloadStatus.STOPED.name().equals(status)) {
                        down(item);
                    }
                }
            }
        }
    }

    private void requestMoreAppDatas(){
        // The query fixes albumid to 16 and adds the device SDK level from MobileUtils.
        String url = ApiUrl.api_51kuaiapp_list()+"?albumid=16&sysversion="+ MobileUtils.getBuildSdk();
        HttpRequestDao requestDao = new HttpRequestDao();
        requestDao.httpGet(url,true,httpDaoListener);
    }

    /**
     * Uses only the first download path; it returns silently when the item, the path array or its
     * first entry is missing. The path's url, id, backup and parse flag are copied onto the item
     * before the manager starts it.
     */
    private void down(GameItem item) {
        if (item == null) {
            return;
        }
        // 获取下载地址列表
        DownloadPaths[] mPaths = item.getDownloadPaths();
        if (null == mPaths || mPaths.length == 0) {
            return;
        }
        // 获取第一个
        DownloadPaths path = mPaths[0];
        if (path == null) {
            return;
        }

        // 将下载地址信息写入下载项
        item.setApkpath(path.getUrl());
        item.setDriveType(path.getId());
        item.setDefaultDownloadPath(path.getBackup());

        item.setNeedLoadUrl(path.isParse());
        downloadManagerImpl.start(item);
    }

    /**
     * An install of a package in the current list marks its tile INSTALL_SUCCESS; removals are
     * ignored.
     */
    ApplicationStore.PackageListener packageListener = new ApplicationStore.PackageListener() {

        @Override
        public void packageRemoved(String packagename) {

        }

        @Override
        public void packageAdded(String packagename) {
            GameItem item = getGameItem(packagename);
            if (item != null) {
                if (adapter != null) {
                    adapter.updateView(item,DownloadStatus.INSTALL_SUCCESS);
                }
            }
        }
    };

    /**
     * One dialog at a time: each show replaces this field, and every button handler dismisses it
     * and sets it to null.
     */
    private KyxDialog dialog;

    private void cancel(GameItem item) {
        if (item != null) {
            downloadManagerImpl.cancel(item);
        }
    }

    /**
     * The actor's tag holds its GameItem. Installed is checked before the download status, so an
     * installed app is offered for opening even if a finished download exists. STARTED or WAIT
     * offers cancelling, and statuses not listed get no action.
     */
    private AbsListView.OnItemClickListener onItemClickListener = new AbsListView.OnItemClickListener() {

        @Override
        public void onItemClick(Actor actor, int position, AbsListView grid) {
            GameItem mGameItem = (GameItem) actor.getTag();
            String status = downloadManagerImpl.getStatus(mGameItem).name();
            if (isInstalled(mGameItem)) {
                showOpenlDialog(actor, mGameItem);
            } else if (DownloadStatus.DOWNLOADED.name().equals(status)) {
                ManagerBean managerBean = downloadManagerImpl
                        .getHistoryBean(mGameItem);
                if (managerBean != null) {
                    GameItem item = (GameItem) managerBean.getItem();
                    if (item != null) {
                        if (KyxUtil.isAppDownloaded(item)) {
                            KyxUtil.install(item, mPage);
                        } else {
                            down(mGameItem);
                        }
                    }
                }
            } else if (DownloadStatus.NULL.name().equals(status)
                    || DownloadStatus.STOPED.name().equals(status)) {
                down(mGameItem);
            } else if (DownloadStatus.STARTED.name().equals(status)
                    || DownloadStatus.WAIT.name().equals(status)) {
                showCancelDialog(actor, mGameItem);
            }
        }
    };

    /**
     * Dismisses before launching. If starting the app by package name throws, it falls back to
     * downloading the item again.
     */
    private KyxDialog.DialogService openService = new KyxDialog.DialogService() {

        @Override
        public void positiveButton(GameItem mItem) {
            dialog.dimiss();
            dialog = null;
            try {
                GeneralUtils.startApp(mPage.getActivity(), mItem.getPackagename());
            } catch (Exception e) {
                down(mItem);
            }
        }

        @Override
        public void navigativeButton() {
            dialog.dimiss();
            dialog = null;
        }
    };

    /**
     * The positive button cancels the download before the dialog is dismissed.
     */
    private KyxDialog.DialogService cancelService = new KyxDialog.DialogService() {

        @Override
        public void positiveButton(GameItem mItem) {
            cancel(mItem);
            dialog.dimiss();
            dialog = null;
        }

        @Override
        public void navigativeButton() {
            dialog.dimiss();
            dialog = null;
        }
    };

    /**
     * A null item counts as not installed; otherwise the package store decides by package name.
     */
    private boolean isInstalled(GameItem downedItem) {
        boolean isInstalled = false;
        if (downedItem != null) {
            isInstalled = ApplicationStore.getInstance().isAppExist(
                    downedItem.getPackagename());
        }
        return isInstalled;
    }

    /**
     * Centred 630x332 dialog: on a 1920x1080 page it sits at (645, 374). The clicked actor is
     * passed so focus can return to it.
     */
    protected void showOpenlDialog(Actor actor, GameItem mItem) {
        Resources res = mPage.getActivity().getResources();
        int wid = 630;
        int hei = 332;
        dialog = new KyxDialog(mPage, wid,
                hei, (mWidth - wid) / 2, (mHeight - hei) /2 , cancelService);
        dialog.setDialogService(openService);
        dialog.setIcon(mItem.getIconpath());
        dialog.setRequetFocusActor(actor);
        dialog.setmGameItem(mItem);
        dialog.setNavigationButtonText(res
                .getString(R.string.kyx_dialog_return));
        dialog.setPositiveButtonText(res
                .getString(R.string.kyx_dialog_open));
        dialog.setTitle(res.getString(R.string.kyx_dialog_open_question));
        dialog.show();
    }

    /**
     * Same geometry as the open dialog, but titled and labelled for cancelling a running or
     * waiting download.
     */
    protected void showCancelDialog(Actor actor, GameItem mItem) {
        Resources res = mPage.getActivity().getResources();
        int wid = 630;
        int hei = 332;
        dialog = new KyxDialog(mPage, wid,
                hei, (mWidth - wid) / 2, (mHeight - hei) /2 , cancelService);
        dialog.setDialogService(cancelService);
        dialog.setIcon(mItem.getIconpath());
        dialog.setRequetFocusActor(actor);
        dialog.setmGameItem(mItem);
        dialog.setTitle(res
                .getString(R.string.kyx_dialog_cancel_question));
        dialog.setPositiveButtonText(res.getString(R.string.kyx_dialog_sure));
        dialog.setNavigationButtonText(res
                .getString(R.string.kyx_dialog_return));
        dialog.show();
    }

    private GameItem getGameItem(String packageName) {
        GameItem appInfo = null;
        // Until the app list is in, no app of the page is known.
        if (appDatas == null) {
            return null;
        }
        // Linear search by package name that returns the first match, or null when none matches.
        for (GameItem item : appDatas) {
            String packagename = item.getPackagename();
            if (packageName.equals(packagename)) {
                appInfo = item;
                break;
            }

        }
        return appInfo;
    }

    private DownloadWraperListener downloadListener = new DownloadWraperListener() {

        @Override
        public void onVCodeCall(String vcodeUrl, StringBuilder result) {
            LogUtil.d("onVCodeCall");
        }

        @Override
        public void onUrlLoaded(ManagerBean bean) {

        }

        // Updates are throttled to calls more than 1000 ms after the bean's update time. The
        // percentage uses the bean's previous progress and length rather than the arguments:
        // 2,500,000 of 10,000,000 gives (0.25*100) cast to int = 25. A result of 0 is not pushed.
        @Override
        public void onProgress(ManagerBean bean, long progressLen,
                               long len, String speed, String percent) {
            long upTime = System.currentTimeMillis();
            if (upTime - bean.getUpdateTime() > 1000) {
                int progress = (int) (((double)bean.getPreviousProgress()/bean.getPreviousLen())*100);
                if (progress > 0) {
                    GameItem item = (GameItem) bean.getItem();
                    item.setProgress(progress);
                    item.setCurrentSize(bean.getPreviousProgress());
                    item.setSpeed(bean.getPreviousSpeedText());
                    if (adapter != null) {
                        adapter.updateView(item,bean.getStatus());
                    }
                }
            }
        }

        @Override
        public void onError(long downloadVersion, int errorCode, int status,
                            ManagerBean bean) {

        }

        @Override
        public void onDriveChanged(ManagerBean bean) {

        }

        @Override
        public void onDataChanged() {

        }

        @Override
        public void onChangeStatus(int id, ManagerBean bean) {
            DownloadStatus status = bean.getStatus();
            if (status == DownloadStatus.STARTING
                    || status == DownloadStatus.STARTED) {
                GameItem item = (GameItem) bean.getItem();
                if (adapter != null) {
                    adapter.updateView(item,bean.getStatus());
                }
            }
            if (status == DownloadStatus.DOWNLOADED) {
                GameItem item = (GameItem) bean.getItem();
                if (adapter != null) {
                    adapter.updateView(item,bean.getStatus());
                }
                // 下载完成后自动安装
                KyxUtil.install((GameItem) bean.getItem(), mPage);
            }
            if (status == DownloadStatus.WAIT) {
                GameItem item = (GameItem) bean.getItem();
                if (adapter != null) {
                    adapter.updateView(item,bean.getStatus());
                }
            }
            if (status == DownloadStatus.CANCLE) {
                GameItem item = (GameItem) bean.getItem();
                if (adapter != null) {
                    adapter.updateView(item,bean.getStatus());
                }
            }
        }

    };

    @Override
    public void onDispose() {
        // Both listeners registered in init are removed before the base page disposes.
        downloadManagerImpl.unregisterWrapListener(downloadListener);
        ApplicationStore.getInstance().unregisterListener(packageListener);
        super.onDispose();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listener registration happens here rather than in onCreate, so it follows every resume.
        init();
    }
}
