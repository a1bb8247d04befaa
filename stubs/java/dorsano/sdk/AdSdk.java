package dorsano.sdk;

import android.content.Context;
import android.os.Handler;

import dorsano.AdListener;

/**
 * Stand-in for the ad SDK's entry class: a plain ad service with no ads. init keeps the
 * application context; every request is answered "no ad" on that context's main thread, after
 * the request returns. A request before init fails.
 */
public class AdSdk {

    public static final String NO_AD = "no ad";

    static Context sContext;

    public static void init(Context context, int version) {
        sContext = context;
    }

    static void answerNoAd(final AdListener listener) {
        new Handler(sContext.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailed(NO_AD);
            }
        });
    }
}
