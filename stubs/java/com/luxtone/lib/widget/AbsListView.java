package com.luxtone.lib.widget;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.luxtone.lib.gdx.Page;

/**
 * Stand-in for the TV framework's list base: a focusable group of items, and the listener and item
 * types of its lists.
 */
public abstract class AbsListView extends Group {

    public interface OnItemClickListener {
        void onItemClick(Actor itemView, int position, AbsListView grid);
    }

    public interface OnItemSelectedChangeListener {
        void onSelectedChanged(int position, Actor itemView);
    }

    public interface OnHasFocusChangedListener {
        /** true when the listener placed the selection itself. */
        boolean onHasFocusedChanged(boolean hasFocus);
    }

    /** An item actor that hears of selection and of being reused for another position. */
    public interface IListItem {
        void onSelected(boolean isSelect);

        void onRecycle();
    }

    public AbsListView(Page page) {
        super(page);
        setFocusAble(true);
    }
}
