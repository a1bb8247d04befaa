/*
 * Launches MainActivity under Robolectric with native graphics and waits up to ten seconds for its
 * first list to fill from ContentServer. It then prints the texts visible on screen and writes a
 * PNG of the window. Nothing is asserted; the printed output and the image are the result.
 */
package starts;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvatix.video.minecraft.R;
import com.selvatix.video.minecraft.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.ContentServer;

/** Starts the phone app: MinecraftMobileApplication, then MainActivity from the launcher. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneStart {

    @Test
    public void start() throws Exception {
        // Prints the content server's address and the application class Robolectric created, to be
        // read with the rest of the output.
        System.out.println("content server " + ContentServer.shared().getBaseUrl() + ", application "
                + RuntimeEnvironment.getApplication().getClass().getName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        RecyclerView firstList = (RecyclerView) main.findViewById(R.id.fragment_list);
        // Polls because loading may finish on other threads. Each round runs the main looper's
        // queued tasks, then sleeps 20 ms. The deadline ends the wait after ten seconds even if
        // the list stays empty.
        long end = System.currentTimeMillis() + 10000;
        while (firstList.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more idle runs whatever the last load posted.
        shadowOf(Looper.getMainLooper()).idle();
        // Measures and lays out the decor view again at its current size, so views changed by the
        // load have bounds before printing and drawing.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; mkdirs creates target/screens when it is
        // absent.
        File out = new File("target/screens/phone.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screen " + root.getWidth() + "x" + root.getHeight() + " written to " + out);
    }

    /** The texts of the views shown on the screen, top to bottom as laid out. */
    private static void print(View v) {
        // Skips a view hidden by itself or by a parent, or one with no visible area on screen,
        // together with its whole subtree.
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
