/*
 * Stores the application's class loader in a static field, and every later class load and proxy
 * creation reads it from there.
 */
package dorsano.ad.util;

import android.app.Application;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

/**
 * Loads the ad SDK's classes and builds proxies of its interfaces, both through the class loader
 * that init sets. Before init, loadClass and newProxy fail.
 */
public class SdkLoader {

    private static ClassLoader sClassLoader;

    public static void init(Application application) {
        sClassLoader = application.getClassLoader();
    }

    public static Class loadClass(String className) throws ClassNotFoundException {
        return sClassLoader.loadClass(className);
    }

    public static Object newProxy(Class[] interfaces, InvocationHandler handler) {
        // The proxy class is defined in the same loader that loads the SDK's classes, so the
        // interfaces passed in must be visible from that loader.
        return Proxy.newProxyInstance(sClassLoader, interfaces, handler);
    }
}
