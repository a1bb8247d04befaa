package com.luxtone.lib.gdx;

import android.os.Bundle;
import android.view.KeyEvent;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.luxtone.lib.widget.AbsListView;
import com.luxtone.lib.widget.ActionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the TV framework's page: one screen of a {@link PageActivity}, holding a plain scene
 * tree, the focused actor and an open {@link Dialog}. A key goes to the focused actor and then to
 * its parents ({@link Actor#onKey}); if none takes it, Enter or centre clicks the focused actor (or
 * the nearest parent with a click listener), and a direction key moves focus to the actor named by
 * the focused actor's next-focus name, else to the nearest focusable actor that way; with nothing
 * focused, a key focuses the first focusable actor. Lists and action bars take focus as a whole and
 * move it among their items themselves. Back closes an open dialog, else calls onBackKeyDown. No
 * rendering.
 */
public class Page {
    private PageActivity activity;
    private final Group root;
    private Actor focused;
    private Dialog dialog;
    private Actor focusBeforeDialog;

    public Page() {
        root = new Group(this);
    }

    void attach(PageActivity activity) {
        this.activity = activity;
    }

    public PageActivity getActivity() {
        return activity;
    }

    public Group getRoot() {
        return root;
    }

    public void addActor(Actor actor) {
        root.addActor(actor);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDispose() {
    }

    public void startPage(Class<? extends Page> pageClass, Bundle bundle) {
        activity.startPage(pageClass, bundle);
    }

    public void finish() {
        activity.finishPage(this);
    }

    /** Back on this page: finishes it. */
    public boolean onBackKeyDown() {
        finish();
        return true;
    }

    public boolean keyDown(int keycode) {
        if (keycode == KeyEvent.KEYCODE_BACK) {
            if (dialog != null) {
                dialog.dismiss();
                return true;
            }
            return onBackKeyDown();
        }
        Group scope = dialog != null ? dialog : root;
        if (focused == null || !focused.isShown() || !isInside(focused, scope)) {
            Actor first = firstTarget(scope);
            if (first == null) {
                return false;
            }
            first.requestFocus();
            return true;
        }
        for (Actor a = focused; a != null; a = a.getParent()) {
            if (a.onKey(keycode)) {
                return true;
            }
        }
        if (keycode == KeyEvent.KEYCODE_ENTER || keycode == KeyEvent.KEYCODE_DPAD_CENTER) {
            for (Actor a = focused; a != null; a = a.getParent()) {
                if (a.performClick()) {
                    return true;
                }
            }
            return false;
        }
        if (keycode != KeyEvent.KEYCODE_DPAD_LEFT && keycode != KeyEvent.KEYCODE_DPAD_RIGHT
                && keycode != KeyEvent.KEYCODE_DPAD_UP && keycode != KeyEvent.KEYCODE_DPAD_DOWN) {
            return false;
        }
        Actor target = null;
        String name = focused.getNextFocus(keycode);
        if (name != null) {
            target = find(scope, name);
            if (target != null && !target.isFocusTarget()) {
                target = null;
            }
        }
        if (target == null) {
            target = nearest(scope, keycode);
        }
        if (target == null) {
            return false;
        }
        if (!isInside(focused, target)) {
            target.requestFocus();
        }
        return true;
    }

    public Actor getFocusedActor() {
        return focused;
    }

    /**
     * Moves focus: the old and new actors hear of it, then the groups that the focus left or came
     * into ({@link Group#onHasFocusChanged}); a group may move it on again.
     */
    public void setFocus(Actor actor) {
        Actor old = focused;
        if (old == actor) {
            return;
        }
        focused = actor;
        if (old != null) {
            old.notifyFocusChanged(false);
        }
        if (actor != null) {
            actor.notifyFocusChanged(true);
        }
        for (Group g = old == null ? null : old.getParent(); g != null && focused == actor; g = g.getParent()) {
            if (!isInside(actor, g)) {
                g.onHasFocusChanged(false, actor);
            }
        }
        List<Group> entered = new ArrayList<Group>();
        for (Group g = actor == null ? null : actor.getParent(); g != null; g = g.getParent()) {
            entered.add(0, g);
        }
        for (Group g : entered) {
            if (focused != actor) {
                return;
            }
            g.onHasFocusChanged(true, actor);
        }
    }

    void showDialog(Dialog dialog) {
        this.dialog = dialog;
        focusBeforeDialog = focused;
        Actor first = firstTarget(dialog);
        if (first != null) {
            first.requestFocus();
        }
    }

    void dismissDialog(Dialog dialog) {
        if (this.dialog != dialog) {
            return;
        }
        this.dialog = null;
        if (focusBeforeDialog != null) {
            focusBeforeDialog.requestFocus();
        }
        focusBeforeDialog = null;
    }

    private static boolean isInside(Actor actor, Actor group) {
        for (Actor a = actor; a != null; a = a.getParent()) {
            if (a == group) {
                return true;
            }
        }
        return false;
    }

    private static Actor find(Actor actor, String name) {
        if (!actor.isVisible()) {
            return null;
        }
        if (name.equals(actor.getName())) {
            return actor;
        }
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                Actor found = find(child, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collectTargets(Actor actor, List<Actor> out) {
        if (!actor.isVisible()) {
            return;
        }
        if (actor.isFocusTarget()) {
            out.add(actor);
        }
        if (actor instanceof AbsListView || actor instanceof ActionBar) {
            return;
        }
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                collectTargets(child, out);
            }
        }
    }

    private static Actor firstTarget(Group scope) {
        List<Actor> targets = new ArrayList<Actor>();
        for (Actor child : scope.getChildren()) {
            collectTargets(child, targets);
        }
        return targets.isEmpty() ? null : targets.get(0);
    }

    /** The nearest focus target in the key's direction from the focused actor (y grows upward). */
    private Actor nearest(Group scope, int keycode) {
        List<Actor> targets = new ArrayList<Actor>();
        collectTargets(scope, targets);
        float l = focused.getPageX(), b = focused.getPageY();
        float r = l + focused.getWidth(), t = b + focused.getHeight();
        Actor best = null;
        float bestScore = Float.MAX_VALUE;
        for (Actor c : targets) {
            if (isInside(focused, c)) {
                continue;
            }
            float cl = c.getPageX(), cb = c.getPageY();
            float cr = cl + c.getWidth(), ct = cb + c.getHeight();
            float major;
            float minor;
            switch (keycode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (cl + cr >= l + r) continue;
                    major = Math.max(0, l - cr);
                    minor = gap(b, t, cb, ct);
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (cl + cr <= l + r) continue;
                    major = Math.max(0, cl - r);
                    minor = gap(b, t, cb, ct);
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (cb + ct <= b + t) continue;
                    major = Math.max(0, cb - t);
                    minor = gap(l, r, cl, cr);
                    break;
                default:
                    if (cb + ct >= b + t) continue;
                    major = Math.max(0, b - ct);
                    minor = gap(l, r, cl, cr);
                    break;
            }
            float score = major + 2 * minor;
            if (score < bestScore) {
                bestScore = score;
                best = c;
            }
        }
        return best;
    }

    private static float gap(float a0, float a1, float b0, float b1) {
        if (b1 < a0) {
            return a0 - b1;
        }
        if (b0 > a1) {
            return b0 - a1;
        }
        return 0;
    }
}
