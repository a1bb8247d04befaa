package com.luxtone.lib.gdx;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Stand-in for the TV framework's focus listener: called when an actor gains or loses focus.
 */
public interface OnFocusChangeListener {
    void onFocusChanged(Actor actor, boolean focused);
}
