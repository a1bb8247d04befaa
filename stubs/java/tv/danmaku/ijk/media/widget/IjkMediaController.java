/*
 * Keeps flags only: the anchor view and the listener are stored but never used to draw anything or
 * to call back.
 */
package tv.danmaku.ijk.media.widget;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ijk media controller, as the phone player calls it: plain, it keeps its state
 * (whether it shows, the shown position, full-screen or portrait layout). No drawing.
 */
public class IjkMediaController extends MediaController {
    private View anchorView;
    private IjkControllerListener listener;
    private int shownPosition;
    private boolean fullScreen;
    private boolean dragging;

    public IjkMediaController(Context context) {
        super(context);
    }

    public void setAnchorView(View view) {
        anchorView = view;
    }

    public void setIjkControllerListener(IjkControllerListener listener) {
        this.listener = listener;
    }

    public void setDragging(boolean dragging) {
        this.dragging = dragging;
    }

    public void hide() {
        showing = false;
    }

    public boolean isShowing() {
        return showing;
    }

    public void setShownPosition(int position) {
        shownPosition = position;
    }

    public void enterFullScreen() {
        fullScreen = true;
    }

    public void exitFullScreen() {
        fullScreen = false;
    }
}
