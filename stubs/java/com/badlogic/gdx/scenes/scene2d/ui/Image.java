package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.luxtone.lib.gdx.Page;

/**
 * Stand-in for the TV engine's image actor: keeps the drawable it is given (a resource id or a
 * loaded texture region). No rendering.
 */
public class Image extends Actor {
    private int drawableResource;
    private TextureRegion region;

    public Image(Page page) {
        super(page);
    }

    public void setDrawableResource(int resId) {
        drawableResource = resId;
        region = null;
    }

    public void setDrawable(TextureRegion region) {
        this.region = region;
        drawableResource = 0;
    }

    public void setDrawable(TextureRegionDrawable drawable) {
        // A null drawable throws here; libGDX's Image accepts null.
        setDrawable(drawable.getRegion());
    }
}
