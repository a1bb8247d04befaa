/*
 * Process-wide entry point for the ad layer. In the app's main process, init stores the
 * Application, loads the SDK through SdkLoader and starts AdManager. mContext doubles as the
 * once-only flag, so later calls return early. runOnMainThread runs a task inline on the UI thread
 * and posts it to the shared handler otherwise.
 */
package dorsano.ad;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.List;

import dorsano.ad.core.AdManager;
import dorsano.ad.core.task.InitTask;
import dorsano.ad.util.ReflectUtil;
import dorsano.ad.util.SdkLoader;

public class AdGlobal {
    public static final boolean DEBUG_SDK = false;
    public static Application mContext;
    /**
     * new Handler() binds to the looper of the thread that initialises this class, so posts reach
     * the UI thread only when AdGlobal is first touched there.
     */
    private static Handler mMainHandler = new Handler();

    public static final int VERSION = 1;


    public static void runOnMainThread(Runnable runnable) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {//UI 线程
            runnable.run();
        }else{
            mMainHandler.post(runnable);
        }
    }

    public static void init(Application context) {
        // mContext is set only in the main process, so this early return applies there; in other
        // processes every call repeats the process check.
        if (mContext != null) return;

        boolean isMainPid = isCurrentPid(context.getApplicationContext());
        if ( isMainPid ) {// 只有主进程才,初始化这个!
            mContext = context;
            loadSdk(context);

            AdManager.getInstance().start(null);
        }
    }


    /**
     * True when a running-process entry has this process's pid and a name equal to the package
     * name, the default name of an app's main process.
     */
    public static boolean isCurrentPid(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();

        for (ActivityManager.RunningAppProcessInfo proc : list) {
            if (proc.pid == pid && proc.processName.equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 加载sdk
     */
    private static void loadSdk( Application application ){
        // SdkLoader.init runs before any loadClass, and the SDK's static init gets mContext, which
        // init has just set. Any failure is printed and swallowed, and init still goes on to start
        // AdManager.
        try {
            SdkLoader.init( application );

            InitTask task = new InitTask();
            task.execute();

            Class sdk = SdkLoader.loadClass("dorsano.sdk.AdSdk");
            Method method = ReflectUtil.getMethod(sdk,"init");
            method.invoke( null , mContext,VERSION);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
