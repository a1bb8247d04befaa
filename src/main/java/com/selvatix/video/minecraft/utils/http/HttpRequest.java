/*
 * Every request runs on a shared cached thread pool. get and both posts build the url and body,
 * and send reads the answer with fetch. send then decides between a value and an error, and posts
 * exactly one callback call to the main thread. The callback's own class decides how the answer is
 * read, through answerType. Requests run concurrently, so callbacks can arrive in a different
 * order from the calls.
 */
package com.selvatix.video.minecraft.utils.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selvatix.video.minecraft.core.http.utils.HttpUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends a request off the main thread and answers the callback on the main thread. The answer is
 * read into the callback's type argument (a String gets the text as it came); an answer whose
 * "code" is not 0 goes to onFailure with that code and msg, an HTTP error or no answer with -1.
 */
public class HttpRequest {

    private static final ExecutorService executor = Executors.newCachedThreadPool();

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static <T> void get(String url, Map<String, ?> params, HttpResponseCallback<T> callback) {
        send(withQuery(url, params), null, null, callback);
    }

    /**
     * The params are sent form-urlencoded in the body.
     */
    public static <T> void post(String url, Map<String, ?> params, HttpResponseCallback<T> callback) {
        send(url, HttpUtils.convertParams(params).getBytes(java.nio.charset.StandardCharsets.UTF_8),
                "application/x-www-form-urlencoded", callback);
    }

    /**
     * The params go in the query, the body as it is.
     */
    public static <T> void post(String url, Map<String, ?> params, byte[] body, HttpResponseCallback<T> callback) {
        send(withQuery(url, params), body, "application/octet-stream", callback);
    }

    /**
     * When the params convert to an empty string, the url is returned as it is; otherwise '?' and
     * the query are appended.
     */
    private static String withQuery(String url, Map<String, ?> params) {
        String query = HttpUtils.convertParams(params);
        return query.length() > 0 ? url + "?" + query : url;
    }

    private static <T> void send(final String url, final byte[] body, final String contentType,
                                 final HttpResponseCallback<T> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                T value = null;
                ResultError error = null;
                try {
                    String text = fetch(url, body, contentType);
                    // The answer type is found before parsing because only a String callback may
                    // accept text that is not JSON.
                    Type type = answerType(callback.getClass());
                    JsonElement json = null;
                    try {
                        json = JsonParser.parseString(text);
                    } catch (RuntimeException notJson) {
                        if (type != String.class) {
                            throw notJson;
                        }
                    }
                    JsonObject object = json != null && json.isJsonObject() ? json.getAsJsonObject() : null;
                    // Only a JSON object with a non-zero code is a server error; a code of 0, no
                    // code at all, or an array or a plain value goes on to be read as the answer.
                    if (object != null && object.has("code") && object.get("code").getAsInt() != 0) {
                        error = new ResultError(object.get("code").getAsInt(),
                                object.has("msg") ? object.get("msg").getAsString() : null);
                    } else if (type == String.class) {
                        // type is String.class here, so the raw text is the value.
                        value = (T) text;
                    } else {
                        value = new Gson().fromJson(json, type);
                    }
                } catch (Exception e) {
                    // Any failure, including a timeout or a non-2xx status, becomes code -1 with
                    // the exception's message, or the text "null" when it has none; e.g. a 404
                    // gives msg "HTTP 404".
                    error = new ResultError(-1, String.valueOf(e.getMessage()));
                }
                final T result = value;
                final ResultError failure = error;
                // Exactly one of the two callback methods runs, on the main thread, even when the
                // work failed.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure != null) {
                            callback.onFailure(failure);
                        } else {
                            callback.onSuccess(result);
                        }
                    }
                });
            }
        });
    }

    private static String fetch(String url, byte[] body, String contentType) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Connecting and reading each give up after 15 seconds, which surfaces as code -1.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // A null body means a GET; any body, even an empty array, makes the request a POST
            // with the given content type.
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            int status = connection.getResponseCode();
            // Only 2xx statuses are read; e.g. 404 or 500 throws, so a server error page never
            // reaches the JSON parsing.
            if (status / 100 != 2) {
                throw new java.io.IOException("HTTP " + status);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            in.close();
            return new String(baos.toByteArray(), "UTF-8");
        } finally {
            // Runs whether reading succeeded or threw, releasing the connection either way.
            connection.disconnect();
        }
    }

    /**
     * The type argument given to HttpResponseCallback by the callback's class or a superclass,
     * e.g. ResponseResult&lt;VideoData&gt;; String when it gives none.
     */
    public static Type answerType(Class<?> cls) {
        // Walks up to the direct subclass of HttpResponseCallback, so deeper subclasses inherit
        // the type argument their ancestor gave.
        while (cls != null && cls.getSuperclass() != HttpResponseCallback.class) {
            cls = cls.getSuperclass();
        }
        // A direct subclass that names no type argument is read as String, so its answer is passed
        // on as raw text.
        if (cls != null && cls.getGenericSuperclass() instanceof ParameterizedType) {
            return ((ParameterizedType) cls.getGenericSuperclass()).getActualTypeArguments()[0];
        }
        return String.class;
    }
}
