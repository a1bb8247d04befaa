package com.badlogic.gdx.scenes.scene2d;

import android.view.KeyEvent;

import com.luxtone.lib.gdx.OnClickListener;
import com.luxtone.lib.gdx.OnFocusChangeListener;
import com.luxtone.lib.gdx.Page;

/**
 * Stand-in for the TV engine's actor: a node of a plain scene tree that belongs to a {@link Page},
 * with name, tag, position and size (y grows upward), visibility, focus and click. No rendering.
 */
public class Actor {
    private final Page page;
    Group parent;
    private String name;
    private Object tag;
    private float x, y, width, height;
    private boolean visible = true;
    private boolean focusAble;
    private float focusScale;
    private OnClickListener onClickListener;
    private OnFocusChangeListener onFocusChangeListener;
    private String nextFocusLeft, nextFocusRight, nextFocusDown;

    /**
     * libGDX's Actor is built without arguments and gets its stage when added; here the page is
     * fixed at construction.
     */
    public Actor(Page page) {
        this.page = page;
    }

    public Page getPage() {
        return page;
    }

    public Group getParent() {
        return parent;
    }

    /**
     * libGDX's remove returns whether the actor was removed; this one returns nothing.
     */
    public void remove() {
        if (parent != null) {
            parent.removeActor(this);
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public Actor name(String name) {
        setName(name);
        return this;
    }

    public String getName() {
        return name;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setFocusAble(boolean focusAble) {
        this.focusAble = focusAble;
    }

    public void setFocusScale(float focusScale) {
        this.focusScale = focusScale;
    }

    /** true moves the page's focus to this actor. */
    public void setFocused(boolean focused) {
        if (focused) {
            requestFocus();
        }
    }

    public boolean isFocused() {
        return page.getFocusedActor() == this;
    }

    public void requestFocus() {
        page.setFocus(this);
    }

    /** Whether the page can move focus here: focusable and shown. */
    public boolean isFocusTarget() {
        return focusAble && visible;
    }

    /** Called by the page when this actor gains or loses focus. */
    public void notifyFocusChanged(boolean getFocus) {
        if (onFocusChangeListener != null) {
            onFocusChangeListener.onFocusChanged(this, getFocus);
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        this.onFocusChangeListener = onFocusChangeListener;
    }

    /** Calls the click listener; false when there is none. */
    public boolean performClick() {
        if (onClickListener == null) {
            return false;
        }
        onClickListener.onClick(this);
        return true;
    }

    /** A key pressed while this actor or one of its children has focus; true consumes it. */
    public boolean onKey(int keycode) {
        return false;
    }

    public void setNextFocusLeft(String name) {
        nextFocusLeft = name;
    }

    public void setNextFocusRight(String name) {
        nextFocusRight = name;
    }

    public void setNextFocusDown(String name) {
        nextFocusDown = name;
    }

    /** The name of the actor that a direction key moves focus to, or null. */
    public String getNextFocus(int keycode) {
        switch (keycode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return nextFocusLeft;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return nextFocusRight;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return nextFocusDown;
            default:
                return null;
        }
    }

    /** Left edge in page coordinates. */
    public float getPageX() {
        return parent == null ? x : parent.getPageX() + x;
    }

    /** Bottom edge in page coordinates. */
    public float getPageY() {
        return parent == null ? y : parent.getPageY() + y;
    }

    /** Visible together with all its parents. */
    public boolean isShown() {
        for (Actor a = this; a != null; a = a.parent) {
            if (!a.visible) {
                return false;
            }
        }
        return true;
    }
}
