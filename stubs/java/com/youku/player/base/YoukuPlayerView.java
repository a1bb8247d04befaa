package com.youku.player.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the Youku player SDK's player view: an empty frame that keeps its small and full
 * screen layouts; initialize hands a player to the manager on the main looper.
 */
public class YoukuPlayerView extends FrameLayout {

    private ViewGroup.LayoutParams smallScreenParams;

    private ViewGroup.LayoutParams fullScreenParams;

    public YoukuPlayerView(Context context) {
        super(context);
    }

    public YoukuPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSmallScreenLayoutParams(ViewGroup.LayoutParams params) {
        this.smallScreenParams = params;
    }

    public void setFullScreenLayoutParams(ViewGroup.LayoutParams params) {
        this.fullScreenParams = params;
    }

    /**
     * Shows the small screen layout and, later on the main looper as a real player does, gives
     * the manager its player.
     */
    public void initialize(final YoukuBasePlayerManager manager) {
        manager.playerView = this;
        applyLayout(false);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                manager.onInitializationSuccess(new YoukuPlayer(manager));
            }
        });
    }

    void applyLayout(boolean fullScreen) {
        ViewGroup.LayoutParams params = fullScreen ? fullScreenParams : smallScreenParams;
        if (params != null) {
            setLayoutParams(params);
        }
    }
}
