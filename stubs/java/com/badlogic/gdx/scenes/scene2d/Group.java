package com.badlogic.gdx.scenes.scene2d;

import java.util.ArrayList;
import java.util.List;

import com.luxtone.lib.gdx.Page;

/**
 * Stand-in for the TV engine's group: an actor with ordered children. No rendering.
 */
public class Group extends Actor {
    private final List<Actor> children = new ArrayList<Actor>();
    private boolean transform = true;

    public Group(Page page) {
        super(page);
    }

    public void addActor(Actor actor) {
        // libGDX leaves a child already in this group where it is; here it is removed and appended
        // at the end.
        actor.remove();
        children.add(actor);
        actor.parent = this;
    }

    public boolean removeActor(Actor actor) {
        if (!children.remove(actor)) {
            return false;
        }
        actor.parent = null;
        return true;
    }

    public void clearChildren() {
        for (Actor child : children) {
            child.parent = null;
        }
        children.clear();
    }

    public List<Actor> getChildren() {
        return children;
    }

    public void setTransform(boolean transform) {
        this.transform = transform;
    }

    /**
     * Called by the page when the focused actor comes into (true) or leaves (false) this group's
     * subtree.
     */
    public void onHasFocusChanged(boolean hasFocus, Actor focusedActor) {
    }
}
