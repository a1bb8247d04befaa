/*
 * Feeds a Grid with one AppItemView per GameItem. getActor reuses a recycled view or builds one
 * sized by itemWid and itemHei, binds the item, and marks it installed when ApplicationStore
 * reports the package present, blank otherwise. updateView walks the grid's actors and restates
 * the status of each one whose tag equals the given item. setItemWid, setItemHei and setGrid must
 * be called before the grid asks for actors or updateView runs, since views read the sizes when
 * built and updateView reads grid without a null check.
 */
package com.selvatix.video.minecraft.modules.moreapp;

import android.content.Context;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.selvatix.video.minecraft.R;
import com.selvatix.video.minecraft.core.domain.GameItem;
import com.selvatix.video.minecraft.core.manager.domain.DownloadStatus;
import com.selvatix.video.minecraft.modules.base.ApplicationStore;
import com.selvatix.video.minecraft.modules.base.KyxLabel;
import com.luxtone.lib.gdx.Page;
import com.luxtone.lib.image.LoaderListener;
import com.luxtone.lib.image.PageBitmapLoader;
import com.luxtone.lib.widget.Grid;

import java.util.List;

/**
 * 下载游戏列表: an app's icon, name and download state; the item actor's tag is its GameItem.
 * updateView shows a new state on the item of the same app.
 */
public class MoreAppAdapter extends Grid.GridAdapter {
    /**
     * Null until setDatas runs; getCount then reports 0, so the grid asks for no actors.
     */
    private List<GameItem> datas;
    private Page page;
    private Context mContext;
    private Grid grid;
    /**
     * Read only in the AppItemView constructor, so changing the size later does not resize views
     * already built.
     */
    private int itemWid;
    private int itemHei;

    public MoreAppAdapter(Page page, Context context) {
        this.page = page;
        mContext = context;
    }

    public void setItemWid(int itemWid) {
        this.itemWid = itemWid;
    }

    public void setItemHei(int itemHei) {
        this.itemHei = itemHei;
    }

    public void setGrid(Grid grid) {
        this.grid = grid;
    }

    /**
     * The apps to show; the list is only ever replaced (isScroll false).
     */
    public void setDatas(List<GameItem> datas, boolean isScroll) {
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Actor getActor(int position, Actor convertActor) {
        // The cast assumes the grid only hands back actors this adapter made.
        AppItemView view = convertActor == null ? new AppItemView() : (AppItemView) convertActor;
        GameItem item = datas.get(position);
        view.setItem(item);
        // Here a view only learns installed or not; progress, wait and downloaded texts arrive
        // only through updateView, so a rebound view shows a blank status until the next
        // updateView call.
        view.setStatus(ApplicationStore.getInstance().isAppExist(item.getPackagename())
                ? DownloadStatus.INSTALL_SUCCESS : DownloadStatus.NULL, item);
        return view;
    }

    /**
     * 更新下载状态
     */
    public void updateView(GameItem item, DownloadStatus status) {
        // getActorAtPosition can give null for a position without an actor, hence the check;
        // matching uses GameItem.equals against the tag set in setItem.
        for (int i = 0; i < getCount(); i++) {
            Actor actor = grid.getActorAtPosition(i);
            if (actor != null && item.equals(actor.getTag())) {
                ((AppItemView) actor).setStatus(status, item);
            }
        }
    }

    private class AppItemView extends Group implements LoaderListener {
        private Image icon;
        private KyxLabel nameLabel;
        private KyxLabel statusLabel;

        AppItemView() {
            super(page);
            setSize(itemWid, itemHei);
            setFocusAble(true);
            setFocusScale(0.06f);
            icon = new Image(page);
            icon.setSize(128, 128);
            // Centres the 128 px icon and leaves 20 px above it (y up): with itemWid 200 and
            // itemHei 260 the icon sits at x 36, spanning y 112 to 240.
            icon.setPosition((itemWid - 128) / 2, itemHei - 148);
            addActor(icon);
            nameLabel = new KyxLabel(page);
            nameLabel.setSize(itemWid - 20, 40);
            // The name row spans y 70 to 110 and the status row (below) y 20 to 60, both inset 10
            // px on each side.
            nameLabel.setPosition(10, 70);
            nameLabel.setTextSize(28);
            nameLabel.setMaxLine(1);
            nameLabel.setAlignment(1);
            addActor(nameLabel);
            statusLabel = new KyxLabel(page);
            statusLabel.setSize(itemWid - 20, 40);
            statusLabel.setPosition(10, 20);
            statusLabel.setTextSize(26);
            statusLabel.setAlignment(1);
            statusLabel.setTextColor(mContext.getResources().getColor(R.color.kyx_bbffffff));
            addActor(statusLabel);
        }

        void setItem(GameItem item) {
            setTag(item);
            nameLabel.setText(item.getTitle());
            // The default picture shows until the load finishes, so a recycled view never keeps
            // the previous app's icon.
            icon.setDrawableResource(R.drawable.kyx_default_img_video);
            // The item is passed as the load tag; onLoadComplete compares it with the view's
            // current tag.
            new PageBitmapLoader(page).startLoadBitmap(item.getIconpath(), "icon", this, item);
        }

        void setStatus(DownloadStatus status, GameItem item) {
            String text = "";
            switch (status) {
                case STARTING:
                case STARTED:
                    // Both starting states show the item's progress, for example 45 becomes "45%".
                    text = item.getProgress() + "%";
                    break;
                case WAIT:
                    text = mContext.getString(R.string.kyx_moreapp_wait);
                    break;
                case DOWNLOADED:
                    text = mContext.getString(R.string.kyx_moreapp_downloaded);
                    break;
                case INSTALL_SUCCESS:
                    text = mContext.getString(R.string.kyx_moreapp_installed);
                    break;
                // NULL and every other state clear the label.
                default:
                    break;
            }
            statusLabel.setText(text);
        }

        @Override
        public void onLoadComplete(String url, TextureRegion region, Object tag) {
            // Identity check: a bitmap that finishes after the view was rebound to another item is
            // dropped.
            if (tag == getTag()) {
                icon.setDrawable(region);
            }
        }
    }
}
