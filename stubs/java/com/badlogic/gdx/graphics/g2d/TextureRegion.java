package com.badlogic.gdx.graphics.g2d;

import android.graphics.Bitmap;

/**
 * Stand-in for the TV engine's texture region: holds the loaded bitmap; nothing is uploaded or drawn.
 */
public class TextureRegion {
    private final Bitmap bitmap;

    /**
     * libGDX's TextureRegion has no Bitmap constructor; it wraps a Texture with texture
     * coordinates.
     */
    public TextureRegion(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public TextureRegion(TextureRegion region) {
        this.bitmap = region.bitmap;
    }
}
