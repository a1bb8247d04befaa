/*
 * Drives KyxIndexActivity under Robolectric the way the TV remote would. start builds the activity
 * once the shared content server is running. press and enter send key events and drain the main
 * looper, waitFor polls a condition, and find walks the scene2d actor tree. serve builds a one-off
 * server and item builds a page's argument bundle. serve changes the static ApiUrl.API_DOMAIN, so
 * every caller must save the old value and restore it.
 */
package com.selvatix.video.minecraft.modules;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selvatix.video.lol.modules.models.KyxItem;
import com.selvatix.video.minecraft.core.http.ApiUrl;
import com.selvatix.video.minecraft.modules.splash.KyxIndexActivity;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import stubserver.ContentServer;

/** Starts KyxIndexActivity as the TV edition does, on the local server's data, and presses keys. */
public class TvTest {

    public static KyxIndexActivity start() {
        // The shared server is touched before the activity is built so that the activity's first
        // requests find it running.
        ContentServer.shared();
        return Robolectric.buildActivity(KyxIndexActivity.class).setup().get();
    }

    /**
     * Each key is sent as a down event and then an up event, and the main looper is drained after
     * every key so that focus moves and posted work settle before the next key; press(a, RIGHT,
     * RIGHT) runs two full down-up-idle rounds.
     */
    public static void press(KyxIndexActivity a, int... keys) {
        for (int key : keys) {
            a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** BasePage takes one Enter a second. */
    public static void enter(KyxIndexActivity a) throws InterruptedException {
        // 1100 ms keeps the gap above one second even when the previous Enter came just before.
        Thread.sleep(1100);
        press(a, KeyEvent.KEYCODE_ENTER);
    }

    /** Focuses the actor of the current page with the name or text and presses Enter on it. */
    public static void click(KyxIndexActivity a, String nameOrText) throws InterruptedException {
        find(a.getCurrentPage().getRoot(), nameOrText).requestFocus();
        enter(a);
    }

    public static void waitFor(Callable<Boolean> done) throws Exception {
        // Polls up to 500 times with 20 ms sleeps, about ten seconds plus idle time, and drains
        // the main looper before each check so that results posted from background threads can be
        // seen.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** The actor with the name, or the label with the text, under the actor; or null. */
    public static Actor find(Actor actor, String nameOrText) {
        // The search is depth-first and checks an actor before its children, so the first match in
        // child order wins; any actor matches by name, and a Label also matches by its shown text.
        if (nameOrText.equals(actor.getName())
                || actor instanceof Label && nameOrText.equals(((Label) actor).getText().toString())) {
            return actor;
        }
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                Actor found = find(child, nameOrText);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Points ApiUrl at a server of its own that holds only these rows; the caller restores it. */
    public static ContentServer serve(String collection, JsonArray rows) throws IOException {
        File dir = Files.createTempDirectory("tvdata").toFile();
        JsonObject data = new JsonObject();
        // The file holds one collection object whose "rows" array is the given rows, so for that
        // collection the server answers with exactly these rows.
        data.add(collection, new JsonObject());
        data.getAsJsonObject(collection).add("rows", rows);
        Files.write(new File(dir, "data.json").toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        ContentServer server = ContentServer.start(0, dir, dir, new File(dir, "accounts.json"));
        ApiUrl.API_DOMAIN = server.getBaseUrl();
        return server;
    }

    public static Bundle item(String appid, String title) {
        KyxItem item = new KyxItem();
        item.setAppid(appid);
        item.setTitle(title);
        Bundle bundle = new Bundle();
        // Pages started with this bundle read the item under the key "kyxItem".
        bundle.putSerializable("kyxItem", item);
        return bundle;
    }
}
