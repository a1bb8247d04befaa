/*
 * Positions never advance on their own here, and only the prepared listener is ever called.
 */
package tv.danmaku.ijk.media.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Stand-in for the ijk video view: plain, nothing is decoded or drawn. It keeps the uri, position
 * and playing state it is given; a new uri is "prepared" on the main looper (the buffering
 * indicator shows until then) and the prepared listener is called. Duration is unknown (0).
 * For the phone player, {@code release(true)} also forgets the uri, {@code resume()} prepares the
 * uri again after a stop, background play is never on, and going to the background pauses.
 */
public class VideoView extends SurfaceView {
    private final IMediaPlayer player = new IMediaPlayer() {
    };
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Uri uri;
    private boolean prepared;
    private boolean playing;
    private int position;
    private int aspectRatio;
    private MediaController mediaController;
    private View bufferingIndicator;
    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener;
    private IMediaPlayer.OnInfoListener onInfoListener;

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        prepared = false;
        playing = false;
        position = 0;
        if (uri != null) {
            prepare();
        }
    }

    public Uri getVideoURI() {
        return uri;
    }

    private void prepare() {
        final Uri preparing = uri;
        if (bufferingIndicator != null) {
            bufferingIndicator.setVisibility(View.VISIBLE);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (uri != preparing || prepared) {
                    return;
                }
                prepared = true;
                if (bufferingIndicator != null) {
                    bufferingIndicator.setVisibility(View.GONE);
                }
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(player);
                }
            }
        });
    }

    public void start() {
        // Sets playing as soon as a uri exists, even before the posted preparation runs, whereas a
        // real player starts only once prepared.
        playing = uri != null;
    }

    public void pause() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void seekTo(int msec) {
        position = msec;
    }

    /**
     * Returns only what seekTo or a reset stored, since nothing advances it during play.
     */
    public int getCurrentPosition() {
        return position;
    }

    /**
     * Always 0 here, unlike the real view, which reports the loaded media's duration once
     * prepared.
     */
    public int getDuration() {
        return 0;
    }

    public void stopPlayback() {
        playing = false;
        prepared = false;
        position = 0;
    }

    public void setMediaController(MediaController controller) {
        mediaController = controller;
        controller.setVideoView(this);
    }

    public void setMediaBufferingIndicator(View view) {
        bufferingIndicator = view;
    }

    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        // Completion, buffering and info listeners are only stored, and this stub never calls
        // them, while a real player does.
        onCompletionListener = listener;
    }

    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    /** Stops playback. */
    public void stop() {
        stopPlayback();
    }

    /** Releases the player; true also forgets the uri. */
    public void release(boolean clearTarget) {
        stopPlayback();
        if (clearTarget) {
            uri = null;
        }
    }

    /** Resumes: a uri that is no longer prepared is prepared again. */
    public void resume() {
        if (uri != null && !prepared) {
            prepare();
        }
    }

    /** Background play is never on. */
    public boolean isBackgroundPlayEnabled() {
        return false;
    }

    /** Goes to the background: pauses. */
    public void enterBackground() {
        pause();
    }

    /** Stops background play: stops. */
    public void stopBackgroundPlay() {
        stopPlayback();
    }
}
