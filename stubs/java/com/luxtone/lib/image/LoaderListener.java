package com.luxtone.lib.image;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Stand-in for the TV framework's image loader listener: called with the loaded image.
 */
public interface LoaderListener {
    void onLoadComplete(String url, TextureRegion region, Object tag);
}
