package com.luxtone.lib.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for the TV framework's HTTP manager: {@link #getAsync} really fetches the URL with a GET
 * on a worker thread and calls back on that thread with the body (UTF-8), or with the error (also for
 * an answer other than 200).
 */
public class HttpManager {

    public interface HttpCallBack {
        void httpDone(String result);

        void httpError(Exception e);
    }

    private final ExecutorService executor = Executors.newFixedThreadPool(4, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "HttpManager");
            thread.setDaemon(true);
            return thread;
        }
    });

    public void getAsync(final String url, final HttpCallBack callBack) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String result;
                try {
                    result = new String(getBytes(url), "UTF-8");
                } catch (Exception e) {
                    callBack.httpError(e);
                    return;
                }
                callBack.httpDone(result);
            }
        });
    }

    /** The body of a GET of the URL; an answer other than 200 is an error. */
    public static byte[] getBytes(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                return out.toByteArray();
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }
}
