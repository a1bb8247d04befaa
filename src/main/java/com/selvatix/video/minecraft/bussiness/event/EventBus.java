/*
 * Wraps one static Otto Bus behind static register, unregister and post calls, so every subscriber
 * in the app shares a single bus. post checks the calling thread's looper and, when it is not the
 * main one, queues the post on a Handler bound to the main looper.
 */
package com.selvatix.video.minecraft.bussiness.event;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;

/**
 * The app's one event bus: an Otto Bus. Subscribers are called on the main thread; a post from
 * another thread is handed to the main thread first.
 */
public class EventBus {

    private static final Bus bus = new Bus();

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void register(Object subscriber) {
        bus.register(subscriber);
    }

    public static void unregister(Object subscriber) {
        bus.unregister(subscriber);
    }

    public static void post(final Object event) {
        // Compares loopers rather than threads: a background thread without a looper gets null
        // here and takes the Handler path.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            bus.post(event);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    bus.post(event);
                }
            });
        }
    }
}
