/*
 * A focusable tile for the index screen, built in one of three layouts: a tall cover with a title
 * and a two-line detail, a short cover with a title, or a tile drawn from local resources with a
 * background, an icon and a label. The two cover layouts first show a bundled placeholder, then
 * start an asynchronous bitmap load that calls back into onLoadComplete with the INDEX_URL_BIGIMG
 * tag, which swaps the loaded texture into the cover image. All outer sizes are multiplied by
 * itemScale, while the text children use fixed pixel positions.
 */
package com.selvatix.video.minecraft.modules.index;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.selvatix.video.minecraft.MinecarftApplication;
import com.selvatix.video.minecraft.R;
import com.selvatix.video.minecraft.modules.base.KyxLabel;
import com.luxtone.lib.gdx.Page;
import com.luxtone.lib.image.LoaderListener;
import com.luxtone.lib.image.PageBitmapLoader;
import com.luxtone.lib.widget.CullGroup;

/**
 * 大图封面的 显示包括图片和标题
 * 
 */
public class DisplayItemGroup extends Group implements LoaderListener {
	/**
	 * Used both as bigImg's tag and as the loader tag; onLoadComplete applies a texture only when
	 * the callback's tag equals this value.
	 */
	public static final String INDEX_URL_BIGIMG = "bigimg";
	private KyxLabel nameL;
	/**
	 * Exact float comparison: 1.13 only when the application scale is exactly 1.3333334f,
	 * otherwise 1.0, so a tall tile is 450.87 x 678 or 399 x 600.
	 */
	public static float itemScale = MinecarftApplication.scale != 1.3333334f ? 1.0f : 1.13f;
    /**
     * Assigned only by the two URL-loading constructors; it is the target of the texture delivered
     * to onLoadComplete.
     */
    private Image bigImg;

	/**
	 * Adds no children and sets no size or focus settings.
	 */
	public DisplayItemGroup(Page page) {
		super(page);
	}
    public DisplayItemGroup(Page page,String name,String detail,String url,int px,int py){
    	super(page);
        setSize(399 * itemScale, 600 * itemScale);
        setFocusAble(true);
        setFocusScale(0.09f);
        setPosition(px, py);

        bigImg = new Image(page);
        bigImg.setSize(399 * itemScale, 600 * itemScale);
        bigImg.setTag(INDEX_URL_BIGIMG);
        addActor(bigImg);
        
        // The placeholder stays visible until the loader delivers the real bitmap.
        bigImg.setDrawableResource(R.drawable.kyx_default_img_index1);
        // The loader reports back to this group, and the tag lets onLoadComplete pick the
        // receiving image.
        new PageBitmapLoader(page).startLoadBitmap(url, "index", this,INDEX_URL_BIGIMG);
        nameL = new KyxLabel(page);
        nameL.setText(name);
        nameL.setTextSize(36);
        nameL.setSize(355, 1 * 36);
        nameL.setAlignment(8);
        nameL.setTextColor(getPage().getActivity().getResources().getColor(R.color.kyx_ffffff));
        nameL.setPosition(22, 88);
        
        // The single-line title sits inside a CullGroup whose culling rectangle starts at the
        // label's own offset (22, 88), with width 355 and height 36 + 88 = 124.
        CullGroup g=new CullGroup(page);
        g.setSize(355, 1 * 36);
        g.setCullingArea(new Rectangle(22,88,355,36+88));
        g.addActor(nameL);
        addActor(g);
        
        KyxLabel detailL = new KyxLabel(page);
        detailL.setText(detail);
        detailL.setTextSize(26);
        detailL.setSize(355, 2*30);
        detailL.setAlignment(8);
        detailL.setMaxLine(2);
        detailL.setTextColor(getPage().getActivity().getResources().getColor(R.color.kyx_ffffff));
        detailL.setPosition(22, 20);
        
        CullGroup g2=new CullGroup(page);
        g2.setSize(355, 2*30);
        // The detail's culling rectangle spans 355 x 80 from (22, 20), enough for the two 30-pixel
        // lines allowed by setMaxLine(2).
        g2.setCullingArea(new Rectangle(22,20,355,80));
        g2.addActor(detailL);
        addActor(g2);
    }
    
	/**
	 * Short 399 x 190 cover (451 x 214.7 when scaled) with only a title and a different
	 * placeholder.
	 */
	public DisplayItemGroup(Page page,String name,String url,int px,int py) {
		super(page);
        setSize(399 * itemScale, 190 * itemScale);
        setFocusAble(true);
        setFocusScale(0.09f);
        setPosition(px, py);

		bigImg = new Image(page);
		bigImg.setSize(399 * itemScale, 190 * itemScale);
		bigImg.setTag(INDEX_URL_BIGIMG);
		addActor(bigImg);
		
		bigImg.setDrawableResource(R.drawable.kyx_default_img_index2);
		new PageBitmapLoader(page).startLoadBitmap(url, "index", this,INDEX_URL_BIGIMG);
		nameL = new KyxLabel(page);
		nameL.setText(name);
		nameL.setTextSize(26);
		nameL.setSize(367, 2 * 15);
		nameL.setTextColor(getPage().getActivity().getResources().getColor(R.color.kyx_ffffff));
		nameL.setPosition(16, 8);
		
		CullGroup g=new CullGroup(page);
		g.setSize(367, 2*15);
		// The culling height is 30 + 8 = 38, which covers the label's 30-pixel height plus its
		// 8-pixel y offset.
		g.setCullingArea(new Rectangle(16,8,367,30+8));
		g.addActor(nameL);
		addActor(g);
	}
    /**
     * Uses drawable resource ids instead of a URL, so no loader is started; an id of 0 leaves that
     * image without a drawable, and srcpx is passed as the icon's y coordinate.
     */
    public DisplayItemGroup(Page page, String name,
    		int imgBg,int img, int px, int py,int srcpx) {
        super(page);
        setSize(399 * itemScale, 190 * itemScale);
        setFocusAble(true);
        setFocusScale(0.09f);
        setPosition(px, py);
        
        Image imageBg = new Image(page);
        imageBg.setSize(399 * itemScale, 190 * itemScale);
        if(imgBg != 0){
        	imageBg.setDrawableResource(imgBg);
        }
        addActor(imageBg);
        
        Image image_src = new Image(page);
        if(img != 0){
        	image_src.setDrawableResource(img);
        }
        image_src.setPosition(32, srcpx);
        addActor(image_src);
        
        KyxLabel label = new KyxLabel(page);
        label.setText(name);
        label.setTextSize(40);
        label.setTextColor(getPage().getActivity().getResources().getColor(R.color.kyx_ffffff));
        // Only y is scaled: 70 * 1.13 = 79.1 on the larger scale, while x stays at 180.
        label.setPosition(180, 70 * itemScale);
        addActor(label);
    }
	/**
	 * Adds nothing beyond the inherited focus handling.
	 */
	@Override
    public void notifyFocusChanged(boolean getFocus) {
        super.notifyFocusChanged(getFocus);
    }
	@Override
	public void onLoadComplete(String url, TextureRegion res, Object tag) {
		if(((String)tag).equals(INDEX_URL_BIGIMG)){
			bigImg.setDrawable(new TextureRegion(res));
		}
	}

}
