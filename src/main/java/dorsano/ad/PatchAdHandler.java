/*
 * Relays calls from a dynamic proxy to a PatchAd's listener. Only onAdFailed is passed on, with
 * its first argument cast to String; every other method is ignored, and every call returns null.
 */
package dorsano.ad;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * The InvocationHandler behind the dorsano.AdListener proxy: passes the SDK's callbacks on, on
 * the main thread, to the listener of the ad it was built with.
 */
public class PatchAdHandler implements InvocationHandler {

    private PatchAd mAd;

    public PatchAdHandler(PatchAd ad) {
        mAd = ad;
    }

    @Override
    public Object invoke(Object proxy, Method method, final Object[] args) throws Throwable {
        // The listener is read on every call, so one set on the ad after the proxy was built is
        // still reached.
        final IPatchAdListener listener = mAd.adListener;
        if ("onAdFailed".equals(method.getName())) {
            AdGlobal.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    listener.onAdFailed((String) args[0]);
                }
            });
        }
        return null;
    }
}
