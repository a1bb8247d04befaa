package com.badlogic.gdx;

/**
 * Stand-in for the TV engine's graphics: keeps the continuous rendering flag; nothing is drawn.
 */
public class Graphics {
    private boolean continuousRendering;

    public void setContinuousRendering(boolean continuousRendering) {
        // Only stored and never read; in libGDX it switches between continuous and on-request
        // rendering.
        this.continuousRendering = continuousRendering;
    }
}
