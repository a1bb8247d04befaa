package tv.danmaku.ijk.media.widget;

/**
 * Stand-in for the ijk media controller's listener, as the phone player implements it:
 * {@code onFullScreen} full screen on/off, {@code onProgressDrag} a drag position,
 * {@code onHide} hide, and three more calls. The plain controller stand-in has no buttons and calls none.
 */
public interface IjkControllerListener {
    void onFullScreen(boolean fullScreen);

    void onProgressDrag(long progress);

    void onHide();

    void b();

    void c();

    void d();
}
