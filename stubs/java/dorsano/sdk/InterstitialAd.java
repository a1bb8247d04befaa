package dorsano.sdk;

import android.app.Activity;

import dorsano.AdListener;

/**
 * Stand-in for the ad SDK's interstitial ad: has no ad to show and answers so.
 */
public class InterstitialAd {

    public void show(Activity activity, String config, AdListener listener) {
        AdSdk.answerNoAd(listener);
    }
}
