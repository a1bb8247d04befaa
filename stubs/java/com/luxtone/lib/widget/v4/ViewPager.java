package com.luxtone.lib.widget.v4;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.luxtone.lib.gdx.Page;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the TV framework's pager: sections added then committed as children; only the
 * current section is shown, and a change of section is told to the listener. No rendering.
 */
public class ViewPager extends Group {

    public interface OnSectionChangeListener {
        void onSectionChange(int aViewIndex);
    }

    private final List<Actor> sections = new ArrayList<Actor>();
    private int section = -1;
    private OnSectionChangeListener onSectionChangeListener;

    public ViewPager(Page page) {
        super(page);
    }

    public void addSection(Actor actor) {
        sections.add(actor);
    }

    public void commit() {
        for (Actor actor : sections) {
            if (actor.getParent() != this) {
                addActor(actor);
            }
            actor.setVisible(sections.indexOf(actor) == section);
        }
    }

    public void setSection(int index) {
        if (index < 0 || index >= sections.size() || index == section) {
            return;
        }
        section = index;
        for (int i = 0; i < sections.size(); i++) {
            sections.get(i).setVisible(i == index);
        }
        if (onSectionChangeListener != null) {
            onSectionChangeListener.onSectionChange(index);
        }
    }

    public int getSection() {
        return section;
    }

    public void setOnSectionChangeListener(OnSectionChangeListener listener) {
        this.onSectionChangeListener = listener;
    }
}
