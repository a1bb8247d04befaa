package com.luxtone.lib.gdx;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Stand-in for the TV framework's dialog: a group that, once shown (on its page, added to it if it
 * is not yet), holds the page's focus and keys (back dismisses it) until it is dismissed; then focus
 * goes back where it was.
 */
public class Dialog extends Group {

    public Dialog(Page page) {
        super(page);
    }

    public void show() {
        if (getParent() == null) {
            getPage().addActor(this);
        }
        setVisible(true);
        getPage().showDialog(this);
    }

    public void dismiss() {
        getPage().dismissDialog(this);
        remove();
    }
}
