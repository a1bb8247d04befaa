/*
 * Single-method listener that AdCache calls with its shared list each time put runs.
 */
package com.selvatix.video.minecraft.bussiness.ad;

import java.util.List;

/**
 * Told by AdCache when new ads are put in the cache.
 */
public interface AdCallback<T> {

    void onAdsCached(List<T> ads);
}
