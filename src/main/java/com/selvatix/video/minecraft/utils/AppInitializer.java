/*
 * Loads remote images on a shared cached thread pool and hands each result back on the main thread
 * through ImageListener. Each load reads the whole response into memory and reads only the image's
 * bounds to choose a power-of-two sample size. It then decodes the image at that size. dpToPx
 * passes straight through to DensityUtils, and init does nothing.
 */
package com.selvatix.video.minecraft.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's image loading. Images are fetched over plain URL connections, so init has nothing to
 * set up.
 */
public class AppInitializer {

    public static void init(Context context) {
    }

    /**
     * Told on the main thread when an image has loaded; bitmap is null when it could not be had.
     */
    public interface ImageListener {
        void onLoaded(ImageView view, Bitmap bitmap);
    }

    /**
     * A cached pool starts threads as needed, so concurrent loads run side by side and may finish
     * in any order.
     */
    private static final ExecutorService imageExecutor = Executors.newCachedThreadPool();

    public static int dpToPx(int dp) {
        return DensityUtils.dpToPx(dp);
    }

    /**
     * Loads the image at url off the main thread, decoded at no less than size px wide.
     */
    public static void loadImage(final String url, final ImageView view, final int size,
                                 final ImageListener listener) {
        // Created on the calling thread but bound to the main looper, so results reach the main
        // thread whichever thread made the call.
        final Handler handler = new Handler(Looper.getMainLooper());
        imageExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    InputStream in = new URL(url).openStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    in.close();
                    byte[] data = out.toByteArray();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(data, 0, data.length, options);
                    int sample = 1;
                    // Doubles the sample while the halved width still reaches size; e.g. width
                    // 1000 and size 200 give sample 2 (500), then 4 (250), then stop before 8
                    // (125), so the image decodes 250 px wide.
                    while (options.outWidth / (sample * 2) >= size) {
                        sample *= 2;
                    }
                    options = new BitmapFactory.Options();
                    options.inSampleSize = sample;
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final Bitmap result = bitmap;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onLoaded(view, result);
                    }
                });
            }
        });
    }
}
