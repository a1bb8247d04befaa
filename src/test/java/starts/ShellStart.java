/*
 * Starts the game SDK shell under Robolectric with ShellApplication and reports whether the SDK
 * apk and native folder exist. It launches KyxShellActivity as the launcher would, prints its view
 * tree and saves a screenshot. If permissions are requested, it grants them and feeds the result
 * back. It then runs the main looper until the shell finishes or time runs out, and prints which
 * activity the shell starts next, with which extras.
 */
package starts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvatix.gamepad.sdk.shell.KyxShellActivity;
import com.selvatix.gamepad.sdk.shell.ShellApplication;
import com.selvatix.gamepad.sdk.shell.util.PathUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Starts the game SDK shell: ShellApplication, then KyxShellActivity from the launcher. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShellApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShellStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // PathUtils gives where the shell expects the SDK apk and native libraries; a missing one
        // is only printed, never failed.
        File apk = new File(PathUtils.getApkPath(app));
        System.out.println("application " + app.getClass().getName() + ": SDK apk " + apk
                + (apk.isFile() ? " (" + apk.length() + " bytes)" : " missing") + ", native folder "
                + (new File(PathUtils.getNativePath(app)).isDirectory() ? "present" : "missing"));

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        KyxShellActivity shell = Robolectric.buildActivity(KyxShellActivity.class, launch).setup().get();
        ShadowActivity sa = shadowOf(shell);
        View root = shell.getWindow().getDecorView();
        // Printed and captured right after setup, before any permission answer, so this is the
        // first screen.
        print(root, "");
        screen(root);

        // Robolectric records the last permission request; null means the shell asked for none.
        ShadowActivity.PermissionsRequest req = sa.getLastRequestedPermission();
        if (req != null) {
            System.out.println("asks for permissions: " + String.join(", ", req.requestedPermissions));
            // Taking out the dialog's intent here means the later getNextStartedActivity returns
            // the shell's own hand-off.
            sa.getNextStartedActivity(); // the system's permission dialog
            // Grants in the shadow application first, so permission checks made after the callback
            // see them as granted. The array is all zeros, which equals PERMISSION_GRANTED for
            // each entry.
            shadowOf(app).grantPermissions(req.requestedPermissions);
            int[] granted = new int[req.requestedPermissions.length];
            shell.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, granted);
            System.out.println("the user grants them");
        }
        // Runs at most 300 rounds. Each sleeps 10 ms so background work can proceed, then advances
        // the main looper's clock by 200 ms. That totals about 3 s of real time and 60 s of looper
        // time, ending early once the shell finishes.
        for (int i = 0; i < 300 && !shell.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        // Null when the shell started nothing else, since the dialog's intent was removed above.
        Intent next = sa.getNextStartedActivity();
        System.out.println("hand-off: " + (next == null ? "none"
                : "starts " + next.getComponent().getClassName() + " with extras "
                        + (next.getExtras() == null ? "{}" : next.getExtras().keySet())));
        System.out.println("shell finishing: " + shell.isFinishing());
    }

    /**
     * Prints one line per view, indented two spaces per level, with its class and laid-out size. A
     * solid background is shown as eight hex digits and an image as its intrinsic size.
     */
    private static void print(View v, String indent) {
        String what = v.getClass().getSimpleName();
        if (v.getBackground() instanceof ColorDrawable) {
            what += String.format(" background #%08X", ((ColorDrawable) v.getBackground()).getColor());
        }
        if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
            what += " image " + ((ImageView) v).getDrawable().getIntrinsicWidth() + "x"
                    + ((ImageView) v).getDrawable().getIntrinsicHeight() + " (splash)";
        }
        System.out.println(indent + what + " " + v.getWidth() + "x" + v.getHeight());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }

    private static void screen(View root) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screens/shell.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screen written to " + out);
    }
}
