package com.luxtone.lib.widget;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.luxtone.lib.gdx.Page;

/**
 * Stand-in for the TV framework's clipping group: a group that keeps its culling area. No rendering.
 */
public class CullGroup extends Group {
    private Rectangle cullingArea;

    public CullGroup(Page page) {
        super(page);
    }

    public void setCullingArea(Rectangle cullingArea) {
        this.cullingArea = cullingArea;
    }
}
