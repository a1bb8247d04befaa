/*
 * Turns raw touch events on the ijk video into calls on VideoPlayActivity, keeping all gesture
 * state (downX, downY, startPosition, dragging) in that activity's fields. DOWN records the start
 * point and the playback position. MOVEs either run a sideways seek drag or step brightness and
 * volume. UP commits the seek, or calls togglePlayPause when no seek drag ran.
 */
package com.selvatix.video.minecraft.ui.activities;

import android.view.MotionEvent;
import android.view.View;

/**
 * Gestures on the ijk video: a sideways drag seeks (right forward, left back) and is applied when
 * the finger lifts; an up or down drag on the left half sets the brightness, on the right half
 * the volume; a tap shows or hides the controls. A move counts once it is more than
 * scrollSensitivity pixels.
 */
final class VideoTouchListener implements View.OnTouchListener {

    private final VideoPlayActivity activity;

    VideoTouchListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.downX = event.getX();
                activity.downY = event.getY();
                activity.startPosition = activity.videoView.getCurrentPosition();
                activity.dragging = false;
                // Returning true on DOWN claims the gesture, so the view keeps receiving the MOVE
                // and UP events that follow.
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getX() - activity.downX;
                float dy = event.getY() - activity.downY;
                // Once dragging is set, the gesture stays a seek even if the finger then moves
                // mostly vertically. A seek starts only when the sideways move beats both the
                // sensitivity and the vertical move: with sensitivity 20, dx 30 and dy 10 seeks,
                // but dx 30 and dy 40 does not.
                if (activity.dragging || (Math.abs(dx) > activity.scrollSensitivity && Math.abs(dx) > Math.abs(dy))) {
                    activity.dragging = true;
                    activity.mediaController.setDragging(true);
                    // Both helpers get a positive distance measured from downX and the fixed
                    // startPosition, so repeated MOVEs do not add up.
                    if (dx >= 0) {
                        activity.seekRelative(dx, activity.startPosition);
                    } else {
                        activity.seekByDrag(-dx, activity.startPosition);
                    }
                } else if (Math.abs(dy) > activity.scrollSensitivity) {
                    // Brightness and volume move from their current values, so the distance is
                    // taken from the last applied point.
                    boolean left = activity.downX < v.getWidth() / 2;
                    // Screen y grows downward, so a negative dy is an upward drag and raises the
                    // level. The side is chosen by where the finger went down, not by where it is
                    // now.
                    if (dy < 0) {
                        if (left) {
                            activity.increaseBrightness(-dy);
                        } else {
                            activity.increaseVolume(-dy);
                        }
                    } else if (left) {
                        activity.decreaseBrightness(dy);
                    } else {
                        activity.decreaseVolume(dy);
                    }
                    activity.downY = event.getY();
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                if (activity.dragging) {
                    activity.dragging = false;
                    float dx = event.getX() - activity.downX;
                    // The target comes from the full distance since DOWN and is negative for a
                    // leftward drag. For example, startPosition 60000 with calcSeekDelta giving
                    // 5000 on a left drag seeks to 55000.
                    activity.seekToPosition(activity.startPosition + (dx >= 0 ? activity.calcSeekDelta(dx) : -activity.calcSeekDelta(-dx)));
                } else {
                    activity.togglePlayPause();
                }
                return true;
            default:
                // Other actions, such as CANCEL, are not consumed and leave dragging as it was.
                return false;
        }
    }
}
