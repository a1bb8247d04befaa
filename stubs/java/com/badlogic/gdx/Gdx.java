package com.badlogic.gdx;

/**
 * Stand-in for the TV engine's global access point: {@code app} posts runnables to the Android main
 * looper (the engine's render thread on the host), {@code graphics} keeps the rendering flag. No
 * rendering.
 */
public class Gdx {
    /**
     * In libGDX these fields are not final; the running backend assigns them.
     */
    public static final Application app = new Application();
    public static final Graphics graphics = new Graphics();
}
