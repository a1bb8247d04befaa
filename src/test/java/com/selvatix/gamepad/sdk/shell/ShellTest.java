/*
 * Robolectric tests of the shell application and its launch activity. They cover extracting the
 * SDK at startup, handing off to LauncherActivity with the caller's extras, and finishing at once
 * when the extracted APK is missing. They also cover the permission request and the settings round
 * trip, and SDK calls are checked through their log output.
 */
package com.selvatix.gamepad.sdk.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import com.selvatix.gamepad.sdk.LauncherActivity;
import com.selvatix.gamepad.sdk.shell.assist.SDKAssist;
import com.selvatix.gamepad.sdk.shell.util.PathUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = ShellApplication.class)
public class ShellTest {

    @After
    public void nextTestIsANewProcess() throws Exception {
        // Robolectric keeps static fields between tests, so without this reset a later test would
        // skip the initialization this one already ran.
        Field f = ShellGlobal.class.getDeclaredField("initialized");
        f.setAccessible(true);
        f.setBoolean(null, false);
    }

    private static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** Lets the load thread report and the delayed launch run. */
    private static void settle(Activity a) throws InterruptedException {
        // Runs at most 300 rounds, each a 10 ms real sleep plus one simulated second of
        // main-looper time. That allows about 3 s of wall time and 300 s of looper time, and the
        // loop stops as soon as the activity finishes.
        for (int i = 0; i < 300 && !a.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    private static boolean logged(String msg) {
        // Matches log messages by prefix under the SDK's tag, so a message only has to start with
        // the expected text.
        return ShadowLog.getLogsForTag("KyxSDK").stream().anyMatch(l -> l.msg.startsWith(msg));
    }

    @Test
    public void applicationStartExtractsTheSdk() {
        // Startup alone must leave the APK as a regular file and the native library path as a
        // directory.
        assertTrue(new File(PathUtils.getApkPath(RuntimeEnvironment.getApplication())).isFile());
        assertTrue(new File(PathUtils.getNativePath(RuntimeEnvironment.getApplication())).isDirectory());
    }

    @Test
    public void launchHandsOffToLauncherWithTheExtrasAndFinishes() throws Exception {
        // With both permissions already held, the launch goes ahead once settle lets the load
        // thread finish.
        grant(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        KyxShellActivity a = Robolectric.buildActivity(KyxShellActivity.class,
                new Intent().putExtra("level", 3)).create().get();
        settle(a);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), next.getComponent().getClassName());
        // The extra given to the shell activity arrives unchanged: 3 in, 3 out.
        assertEquals(3, next.getIntExtra("level", 0));
        assertTrue(a.isFinishing());
    }

    @Test
    public void notReadyFinishesWithoutAskingOrLaunching() {
        // Deleting the extracted APK leaves the shell not ready, and create alone must then finish
        // the activity.
        new File(PathUtils.getApkPath(RuntimeEnvironment.getApplication())).delete();
        KyxShellActivity a = Robolectric.buildActivity(KyxShellActivity.class).create().get();
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getLastRequestedPermission());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void withoutPermissionsAsksAndLoadsOnlyOnceGranted() throws Exception {
        KyxShellActivity a = Robolectric.buildActivity(KyxShellActivity.class).create().get();
        ShadowActivity sa = shadowOf(a);
        ShadowActivity.PermissionsRequest req = sa.getLastRequestedPermission();
        assertNotNull(req);
        // Takes the permission-dialog intent off the queue, so the next check sees only what the
        // activity itself starts.
        sa.getNextStartedActivity(); // the system's permission dialog
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two simulated seconds pass with no launch while the request is still unanswered.
        assertNull(sa.getNextStartedActivity());

        // Refused: the app's settings open; back from there with the permissions, the game loads.
        a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Intent settings = sa.getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // A refusal opens the settings screen but keeps the activity alive to receive the result.
        assertTrue(!a.isFinishing());
        grant(req.requestedPermissions);
        // Coming back from settings with the permissions now held is what starts the load.
        sa.receiveResult(settings, Activity.RESULT_OK, null);
        settle(a);
        assertEquals(LauncherActivity.class.getName(), sa.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void showVideoAdReachesTheSdk() {
        // GameInvoker reports true, and the SDK logs the call.
        assertTrue(GameInvoker.showVideoAd());
        assertTrue(logged("invoke video"));
    }

    @Test
    public void assistLifecycleCallReachesTheSdk() {
        Activity a = Robolectric.buildActivity(Activity.class).get();
        // A lifecycle call made through SDKAssist reaches the SDK, which logs the method name and
        // the activity's class name.
        SDKAssist.onResume(a);
        assertTrue(logged("onResume android.app.Activity"));
    }
}
