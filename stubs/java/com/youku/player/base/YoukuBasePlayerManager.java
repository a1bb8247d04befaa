package com.youku.player.base;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

/**
 * Stand-in for the Youku player SDK's player manager: plain, no decoding. It keeps what is
 * playing, hands the player to the subclass once the view is initialized with it, switches the
 * view between its small and full screen layouts on rotation, and tells the play callback, on the
 * main looper, when a video starts. Of the lifecycle calls, only onDestroy acts: it drops what is
 * playing.
 */
public abstract class YoukuBasePlayerManager {

    /**
     * Told when the player starts a video.
     */
    public interface OnVidePlayCallback {
        void onVideoStart();
    }

    YoukuPlayerView playerView;

    private PlayerDelegate playerDelegate;

    private OnVidePlayCallback playCallback;

    public YoukuBasePlayerManager(Activity activity) {
    }

    /**
     * Called by YoukuPlayerView.initialize with the player of that view.
     */
    public abstract void onInitializationSuccess(YoukuPlayer player);

    public void onCreate() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        playerDelegate = null;
    }

    public void onLowMemory() {
    }

    /**
     * The stand-in has no search of its own: the request is not consumed.
     */
    public boolean onSearchRequested() {
        return false;
    }

    public void onBackPressed() {
    }

    /**
     * The stand-in takes no keys.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean shouldCallSuperKeyDown() {
        return true;
    }

    /**
     * Landscape shows the view with its full screen layout, portrait with its small one.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (playerView != null) {
            playerView.applyLayout(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * The stand-in has no plugins: nothing to remove.
     */
    public void removePlugins() {
    }

    /**
     * What is playing; null until a video was started, and again after onDestroy.
     */
    public PlayerDelegate getMediaPlayerDelegate() {
        return playerDelegate;
    }

    public void setOnVidePlayCallback(OnVidePlayCallback callback) {
        this.playCallback = callback;
    }

    /**
     * The play callback set by then hears of the start later, on the main looper.
     */
    void startVideo(String vid, boolean local) {
        playerDelegate = new PlayerDelegate(vid, local);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (playCallback != null) {
                    playCallback.onVideoStart();
                }
            }
        });
    }
}
