/*
 * Startup activity that shows a splash image, checks runtime permissions, waits for the game
 * loader, then hands off to the SDK launcher activity and finishes. onCreate publishes itself as
 * the shared context and closes at once if the loader is not ready; otherwise it goes through
 * checkPermissionsThenStart, which hands StartupFlow to PermissionHelper as the hook for starting
 * the load once permissions are granted. startLoadingGame stamps startTime and starts loading with
 * a LoadingCallback. That callback keeps the splash up for at least one second before launchGame
 * forwards the incoming extras to the launcher. The back key does nothing here.
 */
package com.selvatix.gamepad.sdk.shell;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selvatix.gamepad.sdk.shell.loader.GameLoader;
import com.selvatix.gamepad.sdk.shell.loader.LoadTask;
import com.selvatix.gamepad.sdk.shell.util.ShellUtils;

import java.io.File;
import java.io.InputStream;

/**
 * 
 * 游戏启动Activity
 *
 */
public class KyxShellActivity extends Activity {

    /**
     * 权限帮助类
     */
    private PermissionHelper permissionHelper;
    /**
     * Splash image view, centred inside layout.
     */
    private ImageView imageView;
    /**
     * Set in startLoadingGame; LoadingCallback and the launch log measure elapsed time from it.
     */
    long startTime;
    /**
     * Non-null only after a splash bitmap was shown; LoadingCallback uses this to decide whether a
     * delay is worth making.
     */
    RelativeLayout layout;

    /**
     * 检测权限，然后开始加载游戏操作
     */
    private void checkPermissionsThenStart() {
        // Created on every path through here, because both result callbacks below forward to it
        // without a null check.
        permissionHelper = new PermissionHelper(this);
        permissionHelper.setListener(new StartupFlow(this));
        // 6.0之前不需要动态权限申请
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M) {
            startLoadingGame();
        } else {
            if (permissionHelper.hasPermissions()) {
                startLoadingGame();
            } else {
                // Loading now waits until StartupFlow.onReady is called.
                permissionHelper.requestPermissions();
            }
        }
    }

    private void showSplash(Bitmap bitmap) {
        ShellUtils.log("bm:" + bitmap);
        // The layout fills the window, while the image keeps its own size and sits centred on
        // black.
        ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layout = new RelativeLayout(getApplicationContext());
        layout.setBackgroundColor(Color.BLACK);
        imageView = new ImageView(getApplicationContext());
        RelativeLayout.LayoutParams relParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        relParam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        layout.addView(imageView, relParam);
        setContentView(layout, layoutParam);
    }

    /**
     * 加载游戏入点
     */
    final void launchGame() {

        try {
            // Builds a fresh intent that carries only the original extras; the incoming action,
            // data and flags are not copied.
            Intent originIntent = getIntent();
            Intent intent = new Intent();
            if (originIntent != null) {
                intent.putExtras(originIntent);
            }
            // Targets the launcher by class name inside this same package.
            intent.setComponent(new ComponentName(getPackageName(), "com.selvatix.gamepad.sdk.LauncherActivity"));

            startActivity(intent);
            // Finishing takes this shell off the back stack, so leaving the game does not return
            // to the splash.
            finish();
            // Logs the total startup time, measured from startTime.
            Log.d("TEST", "startup end " + (System.currentTimeMillis() - startTime) + "ms");
        } catch (Exception e) {
            // Failures such as a missing launcher activity are only logged, and the splash stays
            // on screen.
            ShellUtils.log(e.getMessage());
        }
    }

    /**
     * 记录开始时间并开始加载
     */
    final void startLoadingGame() {
        startTime = System.currentTimeMillis();
        GameLoader.getInstance().load(new LoadingCallback(this));
    }

    /**
     * If the asset is missing or cannot be decoded, the error is swallowed and no content view is
     * set, which leaves layout null.
     */
    private void loadSplashImage() {
        Bitmap bm = null;
        try (InputStream is = getAssets().open("selvatix" + File.separator + "launcher" + File.separator + "default.png")) {
            bm = BitmapFactory.decodeStream(is);
        } catch (Exception e) {
        }
        if (bm != null) {
            showSplash(bm);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards to PermissionHelper so it can handle results from screens it opened.
        permissionHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The finished activity is not kept: the Application context, with the same class
        // loader, takes its place again.
        ShellGlobal.mContext = getApplicationContext();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        //禁止back
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Published first, so code that reaches ShellGlobal.mContext, such as GameInvoker, uses
        // this activity's class loader while it is alive.
        ShellGlobal.mContext = this;
        // Set before loadSplashImage calls setContentView.
        setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        loadSplashImage();
        // When the loader is not ready, the activity closes right after the splash, and onDestroy
        // resets mContext.
        if (!GameLoader.getInstance().isReady()) {
            finish();
        } else {
            checkPermissionsThenStart();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 启动流程：权限通过后由 PermissionHelper 调用，开始加载游戏
     */
    static class StartupFlow {
        final KyxShellActivity activity;

        StartupFlow(KyxShellActivity activity) {
            this.activity = activity;
        }

        /**
         * Called through the listener set in checkPermissionsThenStart.
         */
        void onReady() {
            this.activity.startLoadingGame();
        }
    }

    /**
     * 游戏加载完成的回调：加载不足一秒时，闪屏补足一秒后再进入游戏
     */
    static class LoadingCallback implements LoadTask.Callback {
        final KyxShellActivity activity;

        LoadingCallback(KyxShellActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFinished(final Object result) {
            // Example: a 300 ms load posts the launch 700 ms later, so the splash lasts about one
            // second in all; a load of 1000 ms or more launches at once.
            long runTime = System.currentTimeMillis() - this.activity.startTime;
            if (runTime < 1000) {
                // Without a splash layout there is nothing on screen to hold, so there is no
                // reason to wait.
                if (this.activity.layout != null) {
                    // Posting to the main looper also runs launchGame on the UI thread; the other
                    // two branches call it on whatever thread onFinished runs on.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            activity.launchGame();
                        }
                    }, 1000 - runTime);
                } else {
                    activity.launchGame();
                }
            } else {
                this.activity.launchGame();
            }
        }
    }
}
