/*
 * Declares only listener types; the real ijkplayer interface also declares playback methods.
 */
package tv.danmaku.ijk.media.player;

/**
 * Stand-in for the ijk media player: the player a {@code VideoView} hands to its listeners, and the
 * listener types. No decoding.
 */
public interface IMediaPlayer {

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }
}
