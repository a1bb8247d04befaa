/*
 * Callback interface for interstitial ads, which InterstitialAdHandler calls on the main thread.
 */
package dorsano.ad;

public interface IInterstitialAdListener {

    /**
     * No ad was shown. msg is the SDK's reason, or null when the SDK could not be reached.
     */
    void onAdFailed(String msg);
}
