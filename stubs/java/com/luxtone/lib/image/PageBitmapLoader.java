package com.luxtone.lib.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.luxtone.lib.gdx.Page;
import com.luxtone.lib.http.HttpManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for the TV framework's bitmap loader: really fetches the image on a worker thread,
 * decodes it and calls {@link LoaderListener#onLoadComplete} on the main looper, unless the load was
 * cancelled. A failed fetch or decode calls nothing.
 */
public class PageBitmapLoader {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "PageBitmapLoader");
            thread.setDaemon(true);
            return thread;
        }
    });

    private volatile boolean cancelled;

    public PageBitmapLoader(Page page) {
    }

    public void startLoadBitmap(final String url, String group, final LoaderListener listener, final Object tag) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = fetch(url);
                if (bitmap == null) {
                    return;
                }
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        if (!cancelled) {
                            listener.onLoadComplete(url, new TextureRegion(bitmap), tag);
                        }
                    }
                });
            }
        });
    }

    public void cancelLoad() {
        cancelled = true;
    }

    private static Bitmap fetch(String url) {
        try {
            byte[] bytes = HttpManager.getBytes(url);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            return null;
        }
    }
}
