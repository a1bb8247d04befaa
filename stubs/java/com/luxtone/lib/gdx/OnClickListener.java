package com.luxtone.lib.gdx;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Stand-in for the TV framework's click listener: called when Enter or centre is pressed on an
 * actor.
 */
public interface OnClickListener {
    void onClick(Actor actor);
}
