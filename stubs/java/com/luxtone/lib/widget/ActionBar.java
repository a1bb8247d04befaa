package com.luxtone.lib.widget;

import android.view.KeyEvent;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.luxtone.lib.gdx.Page;

/**
 * Stand-in for the TV framework's action bar: a focusable row of item actors, one selected; left
 * and right move the selection and tell the item focus listener. No rendering.
 */
public class ActionBar extends Group {

    public interface ItemFocusChangeListener {
        void onItemFocusChanged(Actor aItemActor, int aIndex, boolean getFocus);
    }

    private ItemFocusChangeListener itemFocusChangeListener;
    private int selectIndex;
    private int spaceWidth;
    private int focusImage;
    private int focusWidth;
    private int focusHeight;

    public ActionBar(Page page) {
        super(page);
        setFocusAble(true);
    }

    public void configFocusImage(int resId, int width, int height) {
        focusImage = resId;
        focusWidth = width;
        focusHeight = height;
    }

    public void setSpaceWidth(int spaceWidth) {
        this.spaceWidth = spaceWidth;
    }

    public void setItemFocusChangeListener(ItemFocusChangeListener listener) {
        this.itemFocusChangeListener = listener;
    }

    public void setSelectIndex(int index) {
        selectIndex = index;
    }

    @Override
    public void addActor(Actor actor) {
        actor.setPosition(getChildren().size() * (focusWidth + spaceWidth), 0);
        super.addActor(actor);
    }

    @Override
    public void notifyFocusChanged(boolean getFocus) {
        super.notifyFocusChanged(getFocus);
        if (getFocus) {
            select(selectIndex);
        }
    }

    @Override
    public boolean onKey(int keycode) {
        if (keycode == KeyEvent.KEYCODE_DPAD_LEFT && selectIndex > 0) {
            select(selectIndex - 1);
            return true;
        }
        if (keycode == KeyEvent.KEYCODE_DPAD_RIGHT && selectIndex < getChildren().size() - 1) {
            select(selectIndex + 1);
            return true;
        }
        return false;
    }

    private void select(int index) {
        if (index < 0 || index >= getChildren().size()) {
            return;
        }
        selectIndex = index;
        if (itemFocusChangeListener != null) {
            itemFocusChangeListener.onItemFocusChanged(getChildren().get(index), index, true);
        }
    }
}
