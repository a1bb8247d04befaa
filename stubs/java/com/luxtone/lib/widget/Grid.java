package com.luxtone.lib.widget;

import android.view.KeyEvent;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.luxtone.lib.gdx.Page;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the TV framework's grid: items from a {@link GridAdapter}, {@code rowNum} to a row,
 * one selected. It takes focus as a whole and gives it to the selected item; the direction keys
 * move the selection, Enter or centre clicks it. Items the adapter gained since the last refresh are
 * added when the grid is next used. No rendering or scrolling.
 */
public class Grid extends AbsListView {

    public abstract static class GridAdapter {
        public abstract int getCount();

        public abstract Actor getActor(int position, Actor convertActor);
    }

    private GridAdapter adapter;
    private final List<Actor> items = new ArrayList<Actor>();
    private final Set<Integer> interceptKeys = new HashSet<Integer>();
    private int rowNum = 1;
    private int orientation;
    private int selection = -1;
    private boolean hasFocus;
    private OnItemClickListener itemClickListener;
    private OnItemSelectedChangeListener selectedChangeListener;
    private OnHasFocusChangedListener hasFocusChangedListener;

    public Grid(Page page) {
        super(page);
    }

    public void setAdapter(GridAdapter adapter) {
        this.adapter = adapter;
        clearChildren();
        items.clear();
        selection = -1;
        sync();
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setRowNum(int rowNum) {
        this.rowNum = rowNum;
    }

    /** A direction key that stays in the grid at its edge. */
    public void addInterceptKey(int keycode) {
        interceptKeys.add(keycode);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemSelectedChangeListener(OnItemSelectedChangeListener listener) {
        this.selectedChangeListener = listener;
    }

    public void setOnHasFocusChangedListener(OnHasFocusChangedListener listener) {
        this.hasFocusChangedListener = listener;
    }

    /** Asks the adapter again for every position, reusing the item actors. */
    public void notifyDataChanged() {
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < items.size() && i < count; i++) {
            Actor old = items.get(i);
            if (old instanceof IListItem) {
                ((IListItem) old).onRecycle();
            }
            Actor actor = adapter.getActor(i, old);
            if (actor != old) {
                removeActor(old);
                addActor(actor);
                items.set(i, actor);
            }
        }
        sync();
        if (selection >= items.size()) {
            selection = items.size() - 1;
        }
    }

    public Actor getActorAtPosition(int position) {
        sync();
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    /** Selects the position; with {@code focus} the item also takes the page's focus. */
    public void setSelection(int position, boolean focus) {
        sync();
        if (position < 0 || position >= items.size()) {
            return;
        }
        int old = selection;
        selection = position;
        Actor item = items.get(position);
        if (focus) {
            item.requestFocus();
            if (selection != position) {
                return;
            }
        }
        if (old != position) {
            if (old >= 0 && old < items.size() && items.get(old) instanceof IListItem) {
                ((IListItem) items.get(old)).onSelected(false);
            }
            if (item instanceof IListItem) {
                ((IListItem) item).onSelected(true);
            }
            if (selectedChangeListener != null) {
                selectedChangeListener.onSelectedChanged(position, item);
            }
        }
    }

    @Override
    public boolean isFocusTarget() {
        sync();
        return super.isFocusTarget() && !items.isEmpty();
    }

    @Override
    public void requestFocus() {
        sync();
        if (items.isEmpty() || hasFocus) {
            return;
        }
        items.get(selection < 0 || selection >= items.size() ? 0 : selection).requestFocus();
    }

    @Override
    public void onHasFocusChanged(boolean focus, Actor focusedActor) {
        if (focus) {
            for (Actor a = focusedActor; a != null && a != this; a = a.getParent()) {
                int index = items.indexOf(a);
                if (index >= 0) {
                    selection = index;
                    break;
                }
            }
        }
        if (focus == hasFocus) {
            return;
        }
        hasFocus = focus;
        if (hasFocusChangedListener != null) {
            hasFocusChangedListener.onHasFocusedChanged(focus);
        }
    }

    @Override
    public boolean onKey(int keycode) {
        sync();
        int count = items.size();
        if (count == 0 || selection < 0) {
            return false;
        }
        int target = -1;
        switch (keycode) {
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                if (itemClickListener == null) {
                    return false;
                }
                itemClickListener.onItemClick(items.get(selection), selection, this);
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (selection % rowNum > 0) target = selection - 1;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (selection % rowNum < rowNum - 1 && selection + 1 < count) target = selection + 1;
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                if (selection >= rowNum) target = selection - rowNum;
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (selection + rowNum < count) {
                    target = selection + rowNum;
                } else if (selection / rowNum < (count - 1) / rowNum) {
                    target = count - 1;
                }
                break;
            default:
                return false;
        }
        if (target >= 0) {
            setSelection(target, true);
            return true;
        }
        return interceptKeys.contains(keycode);
    }

    /** Adds the items the adapter gained, drops the ones it lost and lays them out in rows. */
    private void sync() {
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        while (items.size() < count) {
            Actor actor = adapter.getActor(items.size(), null);
            items.add(actor);
            addActor(actor);
        }
        while (items.size() > count) {
            removeActor(items.remove(items.size() - 1));
        }
        for (int i = 0; i < items.size(); i++) {
            Actor actor = items.get(i);
            actor.setPosition(i % rowNum * actor.getWidth(), getHeight() - (i / rowNum + 1) * actor.getHeight());
        }
    }
}
