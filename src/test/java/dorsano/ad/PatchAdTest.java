/*
 * Checks that PatchAd.requestAd answers through the main looper rather than during the call: no
 * answer exists when requestAd returns, and exactly AdSdk.NO_AD exists after the looper runs.
 */
package dorsano.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import dorsano.sdk.AdSdk;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PatchAdTest {

    @Test
    public void requestAdGetsTheNoAdAnswerAfterItReturns() {
        // Cleared before and after because init keeps the first context it gets in this shared
        // static.
        AdGlobal.mContext = null;
        AdGlobal.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        List<String> answers = new ArrayList<>();

        PatchAd patchAd = new PatchAd();
        patchAd.requestAd(activity, new RelativeLayout(activity), "ad-id", answers::add);
        // Nothing yet: the answer is posted, not given synchronously.
        assertTrue(answers.isEmpty());
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(AdSdk.NO_AD), answers);
        AdGlobal.mContext = null;
    }
}
