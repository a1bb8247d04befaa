/*
 * Grid adapter that turns a category list into focusable title labels, 90 high and as wide as
 * given, reusing the labels the grid hands back.
 */
package com.selvatix.video.minecraft.modules.category;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.selvatix.video.minecraft.modules.base.KyxLabel;
import com.luxtone.lib.gdx.Page;
import com.luxtone.lib.widget.Grid;

import java.util.List;

/**
 * 分类列表: one focusable title per category.
 */
public class CategoryListAdapter extends Grid.GridAdapter {
    private Page page;
    private List<Category> categories;
    private int itemWidth;
    private int itemHeight = 90;

    public CategoryListAdapter(Page page, List<Category> categories, int itemWidth) {
        this.page = page;
        this.categories = categories;
        this.itemWidth = itemWidth;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty grid.
        return categories == null ? 0 : categories.size();
    }

    @Override
    public Actor getActor(int position, Actor convertActor) {
        // A recycled actor is cast back, so the grid must only return labels this adapter made.
        // New labels are styled once; only the text is set per position.
        KyxLabel label = (KyxLabel) convertActor;
        if (label == null) {
            label = new KyxLabel(page);
            label.setSize(itemWidth, itemHeight);
            label.setTextSize(36);
            label.setAlignment(1);
            label.setFocusAble(true);
        }
        label.setText(categories.get(position).getTitle());
        return label;
    }
}
