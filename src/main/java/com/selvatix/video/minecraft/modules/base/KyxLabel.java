/*
 * A Label that takes its typeface from the application, which must be an App or the cast fails.
 */
package com.selvatix.video.minecraft.modules.base;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.luxtone.lib.gdx.App;
import com.luxtone.lib.gdx.Page;

/**
 * 文字: a label in the application's font.
 */
public class KyxLabel extends Label {

    public KyxLabel(Page page) {
        super(page);
        setTypeface(((App) page.getActivity().getApplication()).getFontTypeface());
    }
}
