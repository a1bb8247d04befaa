/*
 * Process-wide singleton around a HashMap. clear is synchronized on the instance, so calls from
 * different threads do not interleave. Only clearing is exposed.
 */
package com.selvatix.video.minecraft.bussiness;

import java.util.HashMap;
import java.util.Map;

/**
 * What is kept about the video being played, by key. The player clears it before it switches to
 * another video.
 */
public class PlaybackStore {

    private static final PlaybackStore instance = new PlaybackStore();

    private final Map<String, Object> entries = new HashMap<>();

    public static PlaybackStore getInstance() {
        return instance;
    }

    /**
     * Forgets the entry under key; a null key forgets all.
     */
    public synchronized void clear(String key) {
        if (key == null) {
            entries.clear();
        } else {
            entries.remove(key);
        }
    }
}
