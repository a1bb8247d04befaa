/*
 * Checks that AdGlobal.init keeps the first application context and loads the ad SDK only in the
 * app's own process. An interstitial shown afterwards answers AdSdk.NO_AD after a normal init and
 * null when nothing was loaded. The reset runs before and after each test because these statics
 * outlive a test and would carry loaded state into the next one.
 */
package dorsano.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import dorsano.ad.util.SdkLoader;
import dorsano.sdk.AdSdk;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdGlobalTest {

    /**
     * Collects every answer of the show callback in order, so a test checks both the value and
     * that exactly one came.
     */
    private final List<String> answers = new ArrayList<>();

    /** A fresh process: nothing loaded yet (and none left loaded for the next test class). */
    @Before
    @After
    public void freshProcess() throws Exception {
        AdGlobal.mContext = null;
        clear(SdkLoader.class, "sClassLoader");
        clear(AdSdk.class, "sContext");
    }

    /**
     * The fields are private statics, so setAccessible is needed to write them; the first null is
     * the static target, the second the new value.
     */
    private static void clear(Class<?> clazz, String name) throws Exception {
        Field field = clazz.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    private void showInterstitial() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        new InterstitialAd().show(activity, "ad-id", answers::add);
        // The answer is delivered through the main looper, so the looper is run before anyone
        // reads answers.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void initLoadsTheSdkOnceAndShowGetsItsNoAdAnswer() {
        Application app = RuntimeEnvironment.getApplication();
        AdGlobal.init(app);
        // A second init with another application must not replace the first context.
        AdGlobal.init(new Application());
        assertSame(app, AdGlobal.mContext);

        showInterstitial();
        assertEquals(Arrays.asList(AdSdk.NO_AD), answers);
    }

    @Test
    public void anotherProcessLoadsNothingSoShowReportsFailureWithNull() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // Gives this pid a process name ending in ":remote", so init treats it as another process
        // and leaves mContext null.
        shadowOf(am).setProcesses(Arrays.asList(new ActivityManager.RunningAppProcessInfo(
                app.getPackageName() + ":remote", Process.myPid(), null)));
        AdGlobal.init(app);
        assertNull(AdGlobal.mContext);

        showInterstitial();
        // A list holding one null: show still answers exactly once, but with null instead of
        // NO_AD.
        assertEquals(Arrays.asList((String) null), answers);
    }
}
