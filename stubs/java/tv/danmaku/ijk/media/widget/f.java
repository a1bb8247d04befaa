package tv.danmaku.ijk.media.widget;

/**
 * Stand-in for the ijk media controller's listener under its obfuscated name, as the phone player
 * implements it: {@code a(boolean)} full screen on/off, {@code a(long)} a drag position,
 * {@code a()} hide, and three more calls. The plain controller stand-in has no buttons and calls none.
 */
public interface f {
    void a(boolean isActive);

    void a(long progress);

    void a();

    void b();

    void c();

    void d();
}
