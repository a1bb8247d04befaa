package tv.danmaku.ijk.media.widget;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ijk media controller under its obfuscated name, as the phone player calls it:
 * plain, it keeps its state: {@code c()} shows, {@code a()} hides, {@code b()} says whether it shows,
 * {@code b(int)} sets the shown position, {@code e()}/{@code f()} switch to the full-screen/portrait
 * layout. No drawing.
 */
public class h extends MediaController {
    private View anchorView;
    private f listener;
    private boolean showing;
    private int shownPosition;
    private boolean fullScreen;
    private boolean dragging;

    public h(Context context) {
        super(context);
    }

    public void setAnchorView(View view) {
        anchorView = view;
    }

    public void setIjkControllerListener(f listener) {
        this.listener = listener;
    }

    public void setDragging(boolean dragging) {
        this.dragging = dragging;
    }

    public void a() {
        showing = false;
    }

    public boolean b() {
        return showing;
    }

    public void c() {
        showing = true;
    }

    public void b(int position) {
        shownPosition = position;
    }

    public void e() {
        fullScreen = true;
    }

    public void f() {
        fullScreen = false;
    }
}
