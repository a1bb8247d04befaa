package dorsano.sdk;

import android.app.Activity;
import android.widget.RelativeLayout;

import dorsano.AdListener;

/**
 * Stand-in for the ad SDK's patch (pre-roll) ad: has no ad to put in the layout and answers so.
 * Since no ad is ever shown, operate (pause, start, stop, resume, destroy) has nothing to act on.
 */
public class PatchAd {

    public static void requestAd(Activity activity, RelativeLayout adsLayout, String config,
            AdListener listener) {
        AdSdk.answerNoAd(listener);
    }

    public static void operate(int action) {
    }
}
