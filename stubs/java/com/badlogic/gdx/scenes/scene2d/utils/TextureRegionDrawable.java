package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Stand-in for the TV engine's drawable of a texture region.
 */
public class TextureRegionDrawable {
    private final TextureRegion region;

    /**
     * libGDX's version is a Drawable sized from its region that can draw it; this one only holds
     * the region.
     */
    public TextureRegionDrawable(TextureRegion region) {
        this.region = region;
    }

    public TextureRegion getRegion() {
        return region;
    }
}
