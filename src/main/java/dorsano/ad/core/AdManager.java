/*
 * A process-wide singleton, created lazily, whose start accepts a parameter and does nothing with
 * it.
 */
package dorsano.ad.core;

/**
 * Started once by AdGlobal.init in the main process. The SDK serves every request itself, so
 * starting keeps no schedule of its own.
 */
public class AdManager {

    private static AdManager sInstance;

    /**
     * Synchronized so that two threads calling this for the first time at once still share one
     * instance.
     */
    public static synchronized AdManager getInstance() {
        if (sInstance == null) {
            sInstance = new AdManager();
        }
        return sInstance;
    }

    public void start(Object param) {
    }
}
