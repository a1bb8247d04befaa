/*
 * A scene2d group that builds the index screen as a grid of tiles. A fixed left column holds three
 * tiles: more apps, collect and history. A server request then adds one tile per returned album
 * item. Clicks are routed by each tile's actor name: the fixed tiles open their pages, and album
 * tiles open the player. The down key is swallowed on bottom-row tiles. UmengUpdateCallback
 * separately registers toasts for update-check results.
 */
package com.selvatix.video.minecraft.modules.index;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvatix.video.lol.modules.models.KyxItem;
import com.selvatix.video.minecraft.MinecarftApplication;
import com.selvatix.video.minecraft.R;
import com.selvatix.video.minecraft.core.http.ApiUrl;
import com.selvatix.video.minecraft.core.http.ResponseResult;
import com.selvatix.video.minecraft.core.http.impl.HttpDaoListener;
import com.selvatix.video.minecraft.core.http.impl.HttpRequestDao;
import com.selvatix.video.minecraft.core.http.utils.HttpUtils;
import com.selvatix.video.minecraft.modules.category.Category;
import com.selvatix.video.minecraft.modules.history.IndexUsersPage;
import com.selvatix.video.minecraft.modules.moreapp.KyxMoreAppPage;
import com.selvatix.video.minecraft.modules.player.HistoryAndCollectManager;
import com.selvatix.video.minecraft.modules.player.KyxVideoPlayerPage;
import com.luxtone.lib.gdx.OnClickListener;
import com.luxtone.lib.gdx.Page;
import com.luxtone.lib.utils.Utils;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 推荐View
 */
public class RecommendView extends Group implements OnClickListener {
    /**
     * These two names are set on the fixed tiles, matched in onClick, and also passed as the
     * "page" extra to IndexUsersPage.
     */
    public static final String HISTORY = "history";
    public static final String COLLECT = "collect";
    private final String MOREAPP="moreapp";
    private Page mPage;
    /**
     * Replaced with the rows of each successful response; its index order decides where each tile
     * is placed.
     */
    private List<KyxItem> datas;
    /**
     * Holds only the server tiles, not the three fixed ones, so onKey can parse every name here as
     * an integer.
     */
    private List<DisplayItemGroup> displayItemGroups;
    private DisplayItemGroup moreApp;
    private int scrollviewMarginLeft,bottomHeihgt;
    public RecommendView(Page page,int type) {
        super(page);
        // Both layout offsets switch on whether the scale is exactly 1.3333334F: otherwise the
        // margin is 130 and the bottom is 180, and at that scale they are 40 and 380.
        scrollviewMarginLeft= MinecarftApplication.scale!=1.3333334F?130:40;
        bottomHeihgt= MinecarftApplication.scale!=1.3333334F?180:380;
        displayItemGroups=new ArrayList<DisplayItemGroup>();
        mPage = page;
        // The width shrinks by the left margin, so the group ends at x = 1920 on screen.
        setSize(1920-scrollviewMarginLeft, 1920.0F * MinecarftApplication.scale);
        initItemOne();
        // The fixed tiles are added before the request, so they show even if it fails or returns
        // nothing.
        requestVideoDatas();
    }

    private void requestVideoDatas() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("appid", "32");//app id
        // The only query parameter is the appid, appended after "?" in the form HttpUtils
        // produces.
        String url = ApiUrl.video_index_album() + "?" + HttpUtils.convertParams(params);
        HttpRequestDao httpRequestDao = new HttpRequestDao();
        httpRequestDao.httpGet(url, true, httpDaoListener);
    }


    /**
     * The fixed column sits at x = scrollviewMarginLeft with y offsets of 0, itemScale*205 and
     * itemScale*410 above bottomHeihgt. Since scene2d y grows upward, more apps is the bottom tile
     * and collect is the top one.
     */
    private void initItemOne() {
        moreApp=new DisplayItemGroup(getPage(), "下载游戏",
                R.drawable.kyx_vedio_index_green_bg,
                R.drawable.kyx_video_more_icon, 0+scrollviewMarginLeft,
                bottomHeihgt,(int) (DisplayItemGroup.itemScale * 40));
        moreApp.setOnClickListener(this);
        moreApp.setName(MOREAPP);
        addActor(moreApp);

        // The last constructor argument differs per tile (40, 62, 55 times itemScale) and is
        // passed through unchanged.
        DisplayItemGroup historyItem = new DisplayItemGroup(getPage(), "历史记录",
                R.drawable.kyx_vedio_index_yellow_bg,
                R.drawable.kyx_video_history_icon, 0+scrollviewMarginLeft, (int) (DisplayItemGroup.itemScale
                * 205)+bottomHeihgt,(int) (DisplayItemGroup.itemScale * 62));
        historyItem.setOnClickListener(this);
        historyItem.setName(HISTORY);
        addActor(historyItem);

        DisplayItemGroup collectItme = new DisplayItemGroup(getPage(), "我的收藏", R.drawable.kyx_vedio_index_red_bg,
                R.drawable.kyx_video_collection_icon,0 + scrollviewMarginLeft, (int) (DisplayItemGroup.itemScale
                * 410)+bottomHeihgt,(int) (DisplayItemGroup.itemScale * 55));
        collectItme.setName(COLLECT);
        collectItme.setOnClickListener(this);
        addActor(collectItme);
    }

    /**
     * 设置数据
     */
    private void setItemGroup() {
        // With W = (int)(itemScale*399) and a 15 px gap, column k starts at (W+15)*k + margin.
        // Item 0 goes to column 1 on the bottom row. Items 1, 2 and 3 stack in column 2, from top
        // to bottom. Item i ≥ 4 goes to column i-1 on the bottom row, so item 4 lands in column 3.
        for (int i = 0; i < datas.size(); i++) {
            final DisplayItemGroup displayItemGroup;
            // Item 3 is the bottom tile of column 2, at the same y as the fixed more-apps tile.
            if (i==3){
                displayItemGroup= new DisplayItemGroup(getPage(), datas.get(i).getTitle(), datas.get(i).getImgurl(),
                        ((int) (DisplayItemGroup.itemScale * 399) + 15) * 2+scrollviewMarginLeft, bottomHeihgt);
            }else if(i==2){
                displayItemGroup= new DisplayItemGroup(getPage(), datas.get(i).getTitle(), datas.get(i).getImgurl(),
                        ((int) (DisplayItemGroup.itemScale * 399) + 15) * 2+scrollviewMarginLeft, (int) (DisplayItemGroup.itemScale
                        * 205)+bottomHeihgt);
            }else if(i==1){
                displayItemGroup = new DisplayItemGroup(getPage(), datas.get(i).getTitle(), datas.get(i).getImgurl(),
                        ((int) (DisplayItemGroup.itemScale * 399) + 15) * 2+scrollviewMarginLeft, (int) (DisplayItemGroup.itemScale
                        * 410)+bottomHeihgt);
            }else if (i==0){
                // Only items 0 and 4+ use the two-line constructor. A title such as "A&B" gives
                // lines "A" and "B", and a title without "&" gets an empty second line.
                String title = datas.get(i).getTitle();
                if(!TextUtils.isEmpty(title)&&title.contains("&")){
                    String[] split = title.split("&");
                    displayItemGroup= new DisplayItemGroup(getPage(), split[0],split[1], datas.get(i).getImgurl(),
                            ((int) (DisplayItemGroup.itemScale * 399) + 15) *(i+1)+scrollviewMarginLeft, bottomHeihgt);
                }else{
                    displayItemGroup= new DisplayItemGroup(getPage(), datas.get(i).getTitle(), "",datas.get(i).getImgurl(),
                            ((int) (DisplayItemGroup.itemScale * 399) + 15) *(i+1)+scrollviewMarginLeft, bottomHeihgt);
                }
            }else{
                String title = datas.get(i).getTitle();
                if(!TextUtils.isEmpty(title)&&title.contains("&")){
                    String[] split = title.split("&");
                    displayItemGroup= new DisplayItemGroup(getPage(), split[0],split[1], datas.get(i).getImgurl(),
                            ((int) (DisplayItemGroup.itemScale * 399) + 15) *(i-1)+scrollviewMarginLeft, bottomHeihgt);
                }else{
                    displayItemGroup= new DisplayItemGroup(getPage(), datas.get(i).getTitle(), "",datas.get(i).getImgurl(),
                            ((int) (DisplayItemGroup.itemScale * 399) + 15) *(i-1)+scrollviewMarginLeft, bottomHeihgt);
                }
            }
            // The tag keeps the KyxItem for onClick, and the name is the list index as text, which
            // onKey parses back to an int.
            addActor(displayItemGroup);
            displayItemGroup.setTag(datas.get(i));
            displayItemGroup.setName(i+"");
            displayItemGroup.setOnClickListener(this);

            displayItemGroups.add(displayItemGroup);
        }
    }


    /**
     * Parses the response into KyxItem rows and builds the tiles. It runs only once per view
     * because the request is issued once, from the constructor.
     */
    private HttpDaoListener<ResponseResult<KyxItem, Category>> httpDaoListener = new HttpDaoListener<ResponseResult<KyxItem, Category>>() {

        @Override
        public void onLoaded(final String result, Object tag) {
            // Gson parsing and actor creation are posted to the libGDX render thread, so the scene
            // graph is only changed there and not on the HTTP callback thread.
            Gdx.app.postRunnable(new Runnable() {

                @Override
                public void run() {
                    Gson gson = new Gson();
                    ResponseResult<KyxItem, Category> rs = gson.fromJson(result,
                            new TypeToken<ResponseResult<KyxItem, Category>>() {
                            }.getType());
                    // A null result, null rows or an empty list adds no tiles, leaving only the
                    // fixed column.
                    if (rs != null && rs.getRows() != null) {
                        datas = rs.getRows();
                        if (datas != null && datas.size() > 0)
                            setItemGroup();
                    }
                }
            });
        }

        // Errors are ignored; the fixed tiles remain usable.
        @Override
        public void onError(int errorCode, Object tag) {
        }
    };

    @Override
    public void onClick(Actor actor) {
        // History and collect open IndexUsersPage only when the manager's matching list is
        // non-empty; otherwise a toast shows the string resource instead.
        HistoryAndCollectManager instance = HistoryAndCollectManager.getInstance();
        Bundle bundle = new Bundle();
        if (actor.getName()!=null&&actor.getName().equals(HISTORY)){
            if (instance.getHistoryList().size()==0){
                Utils.showToast(mPage.getActivity().getString(R.string.history_null));
            }else {
                bundle.putString("page", HISTORY);
                getPage().startPage(IndexUsersPage.class, bundle);
            }
        }else if (actor.getName()!=null&&actor.getName().equals(COLLECT)){
            if (instance.getCollectList().size()==0){
                Utils.showToast(mPage.getActivity().getString(R.string.collect_null));
            }else {
                bundle.putString("page", COLLECT);
                getPage().startPage(IndexUsersPage.class, bundle);
            }
        }else if (actor.getName()!=null&&actor.getName().equals(MOREAPP)){
            // More apps always opens its page with an empty bundle.
            getPage().startPage(KyxMoreAppPage.class, bundle);
        }else {
            // Any other actor is an album tile. Tiles without a tag or with an empty appurl ignore
            // the click.
            KyxItem kyxItem=(KyxItem)actor.getTag();
            if (kyxItem == null || TextUtils.isEmpty(kyxItem.getAppurl()))
                return;
            // The appurl is read as two "&"-separated key=value pairs. The first value must be
            // "2", and the second becomes the appid. For example "x=2&y=57" sets appid "57" and
            // opens the player, while "x=1&y=57" does nothing.
            String[] split = kyxItem.getAppurl().split("&");
            if (split!=null&&split.length>1){
                String[] split1 = split[0].split("=");
                String[] split2 = split[1].split("=");
                if (split1.length>1&&split2.length>1&&split1[1].equals("2")){
                    kyxItem.setAppid(split2[1]);
                    bundle.putSerializable("kyxItem",  kyxItem);
                    getPage().startPage(KyxVideoPlayerPage.class,bundle);
                }
            }

        }
    }

    @Override
    public boolean onKey(int keycode) {
        switch(keycode){
            // Down is consumed when more apps is focused or when a server tile other than 1 or 2
            // is focused, because items 0, 3 and 4+ share the bottom row. History, collect and
            // tiles 1 and 2 fall through to the default handling.
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // 底部一行的项目拦截向下键
                if (!moreApp.isFocused()){
                    for (DisplayItemGroup d:displayItemGroups){
                        int i = Integer.valueOf(d.getName());
                        if (i==1||i==2)
                            continue;
                        if (d.isFocused()){
                            return true;
                        }
                    }
                }else{
                    return true;
                }

                break;
        }
        // Keys other than down, and down from upper-row tiles, go to the group's normal handling.
        return super.onKey(keycode);
    }
    /**
     * umeng升级回调函数
     * */
    public void UmengUpdateCallback(){
        // Only registers the listener; it shows feedback only for results of an update check
        // started elsewhere.
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            /**
             * 1：没有更新，3：检测超时
             */
            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                // Status 1 shows an "already latest" toast and 3 shows a timeout toast. Every
                // other status produces no message.
                switch (updateStatus) {
                    case 1:
                        Toast.makeText(getPage().getActivity(), "已经是最新版本", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(getPage().getActivity(), "检查更新超时，请重试。", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
    }
}
