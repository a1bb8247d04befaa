/*
 * A focusable cell showing a video's cover, with a strip and one line of title over its bottom.
 * setGameContent fills it from a KyxItem and starts loading the cover, and onLoadComplete swaps
 * the image in. Focus changes turn the title's marquee on or off and switch its colour.
 */
package com.selvatix.video.minecraft.modules.history;

import android.content.Context;
import android.text.TextUtils;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.selvatix.video.lol.modules.models.KyxItem;
import com.selvatix.video.minecraft.R;
import com.selvatix.video.minecraft.modules.base.KyxLabel;
import com.luxtone.lib.gdx.Page;
import com.luxtone.lib.image.LoaderListener;
import com.luxtone.lib.image.PageBitmapLoader;
import com.luxtone.lib.widget.AbsListView;

/**
 * 视频条目: a video's cover and title, of the given size, in the history, favourite and album lists.
 */
public class HistoryItemView extends Group implements AbsListView.IListItem, LoaderListener {
    private PageBitmapLoader pageImageLoader;
    private Image image;
    private KyxLabel titleLabel;

    public HistoryItemView(Page page, Context mContext, int itemWid, int itemHei) {
        super(page);
        setSize(itemWid, itemHei);
        setFocusAble(true);
        setFocusScale(0.06f);

        image = new Image(page);
        // Inset 10 on every side. The strip added next covers the image's bottom 50.
        image.setSize(itemWid - 20, itemHei - 20);
        image.setPosition(10, 10);
        image.setDrawableResource(R.drawable.kyx_default_img_video);
        addActor(image);

        Image descBg = new Image(page);
        descBg.setSize(itemWid - 20, 50);
        descBg.setPosition(10, 10);
        descBg.setDrawableResource(R.drawable.kyx_90ffffff_bg);
        addActor(descBg);

        titleLabel = new KyxLabel(page);
        titleLabel.setSize(itemWid - 40, 30);
        // Drawn over the strip, 30 high at y 18, with 20 margins at the sides.
        titleLabel.setPosition(20, 18);
        titleLabel.setTextSize(30);
        titleLabel.setMaxLine(1);
        titleLabel.setAlignment(8);
        titleLabel.setTextColor(page.getActivity().getResources().getColor(R.color.kyx_bbffffff));
        addActor(titleLabel);
    }

    public void setGameContent(KyxItem kyxItem) {
        if (pageImageLoader != null) {
            // Cancels the load started for the previous item, so a reused cell does not receive an
            // older cover.
            pageImageLoader.cancelLoad();
        }
        pageImageLoader = new PageBitmapLoader(getPage());
        titleLabel.setText(kyxItem.getTitle());
        // The default image goes back first, so the old cover is not shown while the new one
        // loads, or at all when the item has no image url.
        image.setDrawableResource(R.drawable.kyx_default_img_video);
        if (!TextUtils.isEmpty(kyxItem.getImgurl())) {
            pageImageLoader.startLoadBitmap(kyxItem.getImgurl(), "videoimg", this, null);
        }
    }

    @Override
    public void onSelected(boolean isSelect) {
    }

    @Override
    public void onRecycle() {
        // Only the title is cleared; the image keeps the last cover until setGameContent runs
        // again.
        titleLabel.setText("");
    }

    @Override
    public void notifyFocusChanged(boolean getFocus) {
        super.notifyFocusChanged(getFocus);
        // The marquee runs only while the cell is focused, and the title colour switches between
        // the two colour resources at the same time.
        titleLabel.setMarquee(getFocus);
        titleLabel.setTextColor(getPage().getActivity().getResources()
                .getColor(getFocus ? R.color.kyx_ffffff : R.color.kyx_bbffffff));
    }

    @Override
    public void onLoadComplete(String url, TextureRegion region, Object tag) {
        image.setDrawable(region);
    }
}
