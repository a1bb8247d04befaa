/*
 * Starts the TV edition under Robolectric, waits until the index page's actor tree stops growing,
 * then prints its named, texted or app-own actors as an indented tree. Nothing is asserted.
 */
package starts;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.luxtone.lib.gdx.Page;
import com.selvatix.video.minecraft.MinecarftApplication;
import com.selvatix.video.minecraft.modules.splash.KyxIndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.ContentServer;

/**
 * Starts the TV edition: MinecarftApplication, then KyxIndexActivity with its index page, reading
 * from the local content server; prints the index page's actors (names and texts), once the
 * server's tiles are in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MinecarftApplication.class)
public class TvStart {

    @Test
    public void start() throws Exception {
        System.out.println("content server " + ContentServer.shared().getBaseUrl());
        KyxIndexActivity activity = Robolectric.buildActivity(KyxIndexActivity.class).setup().get();
        // This is the page the activity shows after setup; its root is counted and printed below.
        Page page = activity.getCurrentPage();
        // the three sections ask the server at once; wait until their actors stop coming
        int stable = 0;
        // stable counts rounds in a row with no change; 25 of them, about half a second of 20 ms
        // sleeps, end the wait, and 500 rounds, about ten seconds, cap it. last is updated after
        // the check, so each round compares with the previous round's count. The first round
        // compares with 0 and always resets stable.
        for (int i = 0, last = 0; i < 500 && stable < 25; i++, last = count(page.getRoot())) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            stable = count(page.getRoot()) == last ? stable + 1 : 0;
        }
        System.out.println("page " + page.getClass().getName());
        print(page.getRoot(), "");
    }

    /**
     * Counts the actor and all its descendants, so a group with no children counts 1.
     */
    private static int count(Actor actor) {
        int n = 1;
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                n += count(child);
            }
        }
        return n;
    }

    private static void print(Actor actor, String indent) {
        String text = actor instanceof Label ? " \"" + ((Label) actor).getText() + "\"" : "";
        String name = actor.getName() != null ? " name=" + actor.getName() : "";
        // Prints actors with a text or a name, or whose class is under com.selvatix. Skipped
        // actors' children are still visited, so the indent keeps true depth.
        if (!text.isEmpty() || !name.isEmpty() || actor.getClass().getName().startsWith("com.selvatix")) {
            System.out.println(indent + actor.getClass().getSimpleName() + name + text
                    + (actor.isShown() ? "" : " (hidden)"));
        }
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                print(child, indent + "  ");
            }
        }
    }
}
