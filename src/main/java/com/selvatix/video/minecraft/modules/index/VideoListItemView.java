/*
 * A focusable list tile: a 361x250 image clipped inside a 381x270 group, with a 50-pixel strip
 * along the image's bottom that holds a one-line title and, for albums, an icon before it.
 * setGameContent fills the title, shows a default drawable and starts an asynchronous bitmap load.
 * Its onLoadComplete callback then swaps in the fetched texture. Focus changes swap the strip
 * background and title colour and run the title as a marquee. onRecycle clears the title so the
 * view can be reused for another row.
 */
package com.selvatix.video.minecraft.modules.index;

import android.content.Context;
import android.text.TextUtils;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.selvatix.video.lol.modules.models.KyxItem;
import com.selvatix.video.minecraft.R;
import com.selvatix.video.minecraft.modules.base.KyxLabel;
import com.luxtone.lib.gdx.Page;
import com.luxtone.lib.image.LoaderListener;
import com.luxtone.lib.image.PageBitmapLoader;
import com.luxtone.lib.widget.AbsListView;
import com.luxtone.lib.widget.CullGroup;

public class VideoListItemView extends Group implements AbsListView.IListItem,LoaderListener {
    /**
     * Replaced on every setGameContent call; the previous loader is cancelled first, so only the
     * newest item's load is left running for this view.
     */
    private PageBitmapLoader pageImageLoader;
    private CullGroup cullGroup;
    private CullGroup titleCul;
    /**
     * The image is 20 pixels smaller than the tile in both directions and sits at (10,10), leaving
     * a 10-pixel margin on every side.
     */
    private int itemWidth = 381;
    private int itemHeigth = 270;
    private int imageWidth = 361;
    private int imageHeight = 250;

    private Image image;
    private Image descBg;

    private KyxLabel titleLabel;

    private boolean isAlbum = false;

    public VideoListItemView(Page page,
                             Context mContext,boolean isAlbum) {
        super(page);
        setSize(itemWidth, itemHeigth);
        setFocusAble(true);
        setFocusScale(0.06f);
        this.isAlbum = isAlbum;
        cullGroup = new CullGroup(getPage());
        cullGroup.setSize(imageWidth, imageHeight);
        // The culling area equals the image size, so children drawn outside 361x250 are clipped.
        cullGroup.setCullingArea(new Rectangle(0,0,imageWidth,imageHeight));
        cullGroup.setPosition(10, 10);
        addActor(cullGroup);

        image = new Image(getPage());
        image.setSize(imageWidth, imageHeight);
        image.setPosition(0, 0);
        cullGroup.addActor(image);
        descBg = new Image(getPage());
        descBg.setSize(imageWidth,50);
        descBg.setPosition(0, 0);
        descBg.setDrawableResource(R.drawable.kyx_90ffffff_bg);
        cullGroup.addActor(descBg);

        titleCul = new CullGroup(getPage());
        titleCul.setSize(imageWidth,imageHeight);
        // Album layout: the 58-wide icon sits at x=10, so the title starts at 10+58+10=78 and is
        // clipped to 361-88=273 pixels; otherwise it starts at 10 and is clipped to 341.
        if(isAlbum) {
            Image icon = new Image(getPage());
            icon.setSize(58,30);
            icon.setPosition(10,10);
            icon.setDrawableResource(R.drawable.album_icon);
            cullGroup.addActor(icon);
            titleCul.setPosition(10+58+10,0);
            titleCul.setCullingArea(new Rectangle(0,0,imageWidth-10-58-20,50));
        }else{
            titleCul.setPosition(10,0);
            titleCul.setCullingArea(new Rectangle(0,0,imageWidth-20,50));
        }
        cullGroup.addActor(titleCul);

        titleLabel = new KyxLabel(getPage());
        if(isAlbum) {
            // Label widths match the clip widths chosen above: 273 for albums, 341 otherwise.
            titleLabel.setSize(imageWidth - 20 - 10 - 58,30);
        }else{
            titleLabel.setSize(imageWidth - 20,30);
        }
        // At y=8 and 30 high, the label stays inside the 50-pixel strip.
        titleLabel.setPosition(0, 8);
        titleLabel.setTextSize(30);
        titleLabel.setMaxLine(1);
        titleLabel.setAlignment(8);
        titleLabel.setTextColor(getPage().getActivity().getResources()
                .getColor(R.color.kyx_bbffffff));
        titleCul.addActor(titleLabel);

    }

    /**
     * The default drawable is set before the load starts, so a reused view never shows the
     * previous item's picture while the new one loads. The URL is passed both as the source and as
     * the tag.
     */
    public void setGameContent(KyxItem kyxVideo){
        if(pageImageLoader!=null){
            pageImageLoader.cancelLoad();
        }
        pageImageLoader = new PageBitmapLoader(getPage());
        titleLabel.setText(kyxVideo.getTitle());
        image.setDrawableResource(R.drawable.kyx_default_img_video);
        String backgroudUrl = kyxVideo.getImgurl();
        // An empty or null image URL starts no load, and the default drawable stays.
        if (!TextUtils.isEmpty(backgroudUrl)&&image!= null) {
            pageImageLoader.startLoadBitmap(backgroudUrl,
                    "videoimg", this, backgroudUrl);
        }
    }

    @Override
    public void onSelected(boolean isSelect) {

    }

    /**
     * Stops the marquee and restores the constructor's alignment, so a recycled view starts blank
     * and static until setGameContent runs.
     */
    @Override
    public void onRecycle() {
        titleLabel.setText("");
        titleLabel.setMarquee(false);
        titleLabel.setAlignment(8);
    }

    @Override
    public void notifyFocusChanged(boolean getFocus) {
        super.notifyFocusChanged(getFocus);
        titleLabel.setMarquee(getFocus);
        if(getFocus){
            descBg.setDrawableResource(R.drawable.kyx_video_item_bottom_bg);
        }else{
            descBg.setDrawableResource(R.drawable.kyx_90ffffff_bg);
        }
        if (getFocus) {
            titleLabel.setTextColor(getPage().getActivity().getResources()
                    .getColor(R.color.kyx_ffffff));
        } else {
            titleLabel.setTextColor(getPage().getActivity().getResources()
                    .getColor(R.color.kyx_bbffffff));
        }
    }

    @Override
    public void onLoadComplete(String url, TextureRegion bitmapTexture, Object tag) {
        image.setDrawable(new TextureRegionDrawable(bitmapTexture));
    }

}
