/*
 * Runs GET and POST requests on a shared background thread pool and delivers the results as
 * listener callbacks on the thread that built this object. A LoadThread first posts PREPARE. It
 * then either reads a fresh disk cache file or fetches the URL. It parses the bytes with Gson into
 * the listener's generic type and posts exactly one of LOADED, EMPTY or ERROR. Each LoadThread
 * captures the cache directory when run() starts, so setCachePath should be called before any
 * request is queued.
 */
package com.selvatix.video.minecraft.core.http.impl;

import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.selvatix.video.minecraft.core.http.DaoAPI;
import com.selvatix.video.minecraft.core.http.DaoListener;
import com.selvatix.video.minecraft.core.http.DaoRequest;
import com.selvatix.video.minecraft.core.http.ResponseResult;
import com.selvatix.video.minecraft.core.http.exception.ParseDataException;
import com.selvatix.video.minecraft.core.http.utils.HttpErrors;
import com.selvatix.video.minecraft.core.http.utils.HttpUtils;
import com.selvatix.video.minecraft.core.security.SecurityUtils;
import com.selvatix.video.minecraft.core.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

public class URLConnectionDaoAPI implements DaoAPI {

    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread
     * constructing this instance. That thread must have a Looper, and every MainListenerCommand
     * runs there.
     */
    private Handler mHandler = new Handler();

    /**
     * Static, so all instances share one pool. Idle threads are reused and new ones are created
     * when all are busy.
     */
    private static ExecutorService mThreadPool = Executors.newCachedThreadPool();

    /**
     * Selects which listener callbacks a MainListenerCommand invokes.
     */
    public enum ListenerState {
        PREPARE, LOADED, ERROR, EMPTY;
    }

    private String mCachePath;

    @Override
    public <T> void get(DaoRequest req, DaoListener<T> listener) {

        // Overwrites the mode on the caller's request object; LoadThread later branches on it. The
        // method returns at once and results arrive only through the listener.
        req.setMode(DaoRequest.Mode.GET);
        mThreadPool.execute(new LoadThread<T>(req, listener));
    }

    /**
     * @param mCachePath
     *            the mCachePath to set
     */
    @Override
    public void setCachePath(String mCachePath) {
        this.mCachePath = mCachePath;
    }

    @Override
    public <T> void post(DaoRequest req, DaoListener<T> listener) {

        // Same flow as get; only the mode differs, which makes run() send the post body and
        // include it in the cache key.
        req.setMode(DaoRequest.Mode.POST);
        mThreadPool.execute(new LoadThread<T>(req, listener));

    }

    private class LoadThread<T> implements Runnable {

        private DaoListener<T> mListener;
        private DaoRequest mRequest;

        public LoadThread(DaoRequest req, DaoListener<T> listener) {
            this.mRequest = req;
            this.mListener = listener;
        }

        /**
         * Any failure in run() ends here. The listener then gets onPrepareLoaded and onError with
         * the request's tag.
         */
        private void reportError(int errorCode) {
            MainListenerCommand<T> command = new MainListenerCommand<T>(ListenerState.ERROR, mListener);
            command.setErrorCode(errorCode);
            command.setTag(mRequest.getTag());
            mHandler.post(command);
        }

        /**
         * 缓存有效性判断
         * 
         * @param cacheFile
         * @return
         */
        private boolean cacheCriteriaJudge(File cacheFile) {
            // A file counts as fresh only if it exists, is readable and was modified less than
            // getCacheTime() milliseconds ago. For example, a cacheTime of 60000 and a file
            // written 30 s ago gives a diff of 30000, so the cache is used.
            boolean result = false;
            result = cacheFile.exists() && cacheFile.canRead();
            if (result) {

                long lastModified = cacheFile.lastModified();
                long now = System.currentTimeMillis();
                long diff = now - lastModified;

                if (diff < mRequest.getCacheTime()) {
                    result = true;
                } else {
                    result = false;
                }

            }
            return result;
        }

        private T getRequest(HttpURLConnection conn, String url, OutputStream out, InputStream ins, File cacheFile)
                throws Exception {

            T result = null;
            // These timeouts (10 s to connect, 15 s to read) are set for GET and POST alike.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);

            // Opening the input stream is what performs the request. For an error status,
            // HttpURLConnection throws an IOException here, which run() reports as IOEXCEPTION.
            // Unlike postRequest, this path does not unwrap gzip.
            ins = conn.getInputStream();

            out = new ByteArrayOutputStream();
            in2out(ins, out);
            // The streams are closed here because assigning ins and out only changes these
            // parameters, not the variables in run().
            ins.close();

            // If the request was stopped during the read, the buffer may be partial. It is neither
            // parsed nor cached, and the null result becomes EMPTY.
            if (!mRequest.isStoped()) {
                byte[] buff = ((ByteArrayOutputStream) out).toByteArray();
                result = processContent(buff, mRequest.isEncypt());
                if (result != null) {
                    boolean valid = true;
                    if (result instanceof ResponseResult) {

                        ResponseResult<?, ?> res = (ResponseResult<?, ?>) result;
                        List<?> dataLs = res.getRows();
                        if (dataLs == null || dataLs.size() == 0)
                            valid = false;

                    }
                    if (!valid) {
                        return result;
                    }

                    // The raw, still-encoded bytes are stored, so loadCache must decode them again
                    // with the same isEncypt flag. A ResponseResult with no rows is returned but
                    // never cached.
                    saveCache(buff, cacheFile);

                }
            }
            return result;
        }

        private T postRequest(HttpURLConnection conn, String url, OutputStream out, InputStream ins, File cacheFile)
                throws Exception {

            T result = null;
            byte[] postContent = mRequest.getPostContent();

            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);

            // The body must be written and the output stream closed before getInputStream, which
            // sends the request and reads the status.
            OutputStream os = conn.getOutputStream();
            os.write(postContent);
            os.flush();
            os.close();

            ins = conn.getInputStream();
            String isGzip = conn.getHeaderField("Content-Encoding");

            // Only a gzip Content-Encoding is unwrapped.
            if (isGzip != null && isGzip.trim().equalsIgnoreCase("gzip")) {
                ins = new GZIPInputStream(ins);
            }

            out = new ByteArrayOutputStream();
            in2out(ins, out);
            ins.close();

            if (!mRequest.isStoped()) {
                byte[] buff = ((ByteArrayOutputStream) out).toByteArray();
                result = processContent(buff, mRequest.isEncypt());

                if (result != null) {
                    boolean valid = true;
                    if (result instanceof ResponseResult) {

                        ResponseResult<?, ?> res = (ResponseResult<?, ?>) result;
                        List<?> dataLs = res.getRows();
                        if (dataLs == null || dataLs.size() == 0)
                            valid = false;

                    }
                    if (!valid) {
                        return result;
                    }
                    saveCache(buff, cacheFile);
                }
            }
            return result;
        }

        /**
         * Always posts PREPARE before doing any work. Every path then ends with one terminal
         * command, from processResult or reportError.
         */
        @Override
        public void run() {
            InputStream ins = null;
            OutputStream out = null;
            PrintWriter printWriter = null;

            HttpURLConnection conn = null;
            try {

                T result = null;

                MainListenerCommand<T> command = new MainListenerCommand<T>(ListenerState.PREPARE, mListener);
                command.setTag(mRequest.getTag());
                mHandler.post(command);

                // isCache() only permits the cache; the file must also pass cacheCriteriaJudge.
                boolean validCache = mRequest.isCache();
                String url = mRequest.getUrl();
                // The cache key is the MD5 of the URL, followed for POST by its body, so each body
                // has its own cache file. setCachePath must be called first, or the path begins
                // with the text "null".
                String cachePath = mCachePath + "/" + SecurityUtils.getMd5(url + (DaoRequest.Mode.POST == mRequest.getMode()
                        ? new String(mRequest.getPostContent(), "UTF-8") : ""), "UTF-8");
                File cacheFile = new File(cachePath);

                if (validCache) {
                    validCache = cacheCriteriaJudge(cacheFile);
                }

                if (validCache) {
                    result = loadCache(cacheFile, mRequest.isEncypt());
                    // A null here means the cache file failed to load or parse; loadCache swallows
                    // the error. The request then falls back to the network instead of reporting
                    // an error.
                    if (result != null) {
                        processResult(result, mRequest.getTag());
                        // Returning inside try still runs the finally block; conn is still null
                        // here.
                        return;
                    }
                }

                conn = (HttpURLConnection) new URL(url).openConnection();

                if (DaoRequest.Mode.POST == mRequest.getMode()) {
                    // A request stopped before this point skips the network, leaves result null
                    // and so reports EMPTY.
                    if (result == null && !mRequest.isStoped())
                        result = postRequest(conn, url, out, ins, cacheFile);
                } else {
                    if (result == null && !mRequest.isStoped())
                        result = getRequest(conn, url, out, ins, cacheFile);
                }

                processResult(result, mRequest.getTag());

            } catch (Throwable e) {
                e.printStackTrace();
                // Timeouts are IOExceptions too, so they map to IOEXCEPTION. ParseDataException
                // comes from processContent. Anything else, such as a malformed URL's runtime
                // errors, falls to ORTHER.
                if (e instanceof IOException) {
                    reportError(HttpErrors.IOEXCEPTION);
                } else if (e instanceof ParseDataException) {
                    reportError(HttpErrors.PARSEEXCEPTION);
                } else
                    reportError(HttpErrors.ORTHER);
            } finally {

                if (printWriter != null)
                    try {
                        printWriter.close();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                if (out != null)
                    try {
                        out.close();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                if (ins != null)
                    try {
                        ins.close();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                if (conn != null)
                    try {
                        conn.disconnect();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
            }
        }

        private void saveCache(byte[] datas, File file) {
            if (file == null)
                return;

            FileOutputStream fos = null;
            try {
                File parent = file.getParentFile();

                // Creates the cache directory on first use. Any write failure is only printed, so
                // a failed cache never changes what the listener receives.
                if (!parent.exists())
                    parent.mkdirs();

                fos = new FileOutputStream(file);
                fos.write(datas);

            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                if (fos != null)
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

            }
        }

        private T loadCache(File file, boolean encyt) {
            LogUtil.d("获取缓存数据");
            InputStream ins = null;
            try {
                ins = new FileInputStream(file);
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                in2out(ins, os);

                byte[] datas = os.toByteArray();

                // Parses exactly as for network data. A ParseDataException from a corrupt or stale
                // file is caught below and turned into null.
                T result = processContent(datas, encyt);

                return result;

            } catch (Throwable e) {
                e.printStackTrace();
                return null;
            } finally {
                if (ins != null) {
                    try {
                        ins.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * EMPTY is chosen for a null result, or for a ResponseResult whose rows are null or empty.
         * Any other non-null value, including a non-ResponseResult type, is delivered as LOADED.
         */
        private void processResult(T result, Object tag) {

            if (result != null) {
                boolean valid = true;
                if (result instanceof ResponseResult) {

                    ResponseResult<?, ?> res = (ResponseResult<?, ?>) result;
                    List<?> datas = res.getRows();
                    if (datas == null || datas.size() == 0)
                        valid = false;

                }
                if (!valid) {
                    mHandler.post(new MainListenerCommand<T>(ListenerState.EMPTY, mListener, tag));
                } else {
                    MainListenerCommand<T> command = new MainListenerCommand<T>(ListenerState.LOADED, mListener, tag);
                    command.setResult(result);
                    mHandler.post(command);
                }
            } else {
                mHandler.post(new MainListenerCommand<T>(ListenerState.EMPTY, mListener, tag));
            }
        }

        private void in2out(InputStream ins, OutputStream out) throws Exception {
            int len = -1;
            byte[] buff = new byte[1024];

            // Reads in 1024-byte chunks. It checks isStoped before each read, so a stop ends the
            // copy early and leaves partial data that the callers then discard.
            while (!mRequest.isStoped() && (len = ins.read(buff)) != -1) {
                out.write(buff, 0, len);
            }
        }

        @SuppressWarnings("unchecked")
        private T processContent(byte[] buffers, boolean encypt) throws Exception {
            try {
                // Bytes are always decoded as UTF-8, before the optional decodeResponse step.
                // Empty input makes Gson return null, which leads to EMPTY rather than an error.
                String result = new String(buffers, "UTF-8");
                if (encypt)
                    result = HttpUtils.decodeResponse(result);
                Gson gson = new Gson();

                Type type = getType();
                return (T) gson.fromJson(result, type);

            } catch (Exception e) {
                // Wraps every failure in ParseDataException, including reflection failures from
                // getType, so run() reports them as PARSEEXCEPTION.
                throw new ParseDataException(e);
            }

        }

        private Type getType() {
            // The target type is taken from the first interface the listener's runtime class
            // directly implements. This works for something like new DaoListener<ResponseResult<A,
            // B>>() {...}, which yields ResponseResult<A, B>. A listener class that implements no
            // interface directly makes this index fail, and a raw DaoListener makes the cast fail.
            Type type = mListener.getClass().getGenericInterfaces()[0];
            ParameterizedType mType = (ParameterizedType) type;
            Log.i("suwan_tv", "getType " + mType.getActualTypeArguments()[0]);
            return mType.getActualTypeArguments()[0];
        }

    }

    /**
     * Static, so it holds no reference to the outer instance; it carries the state, result, tag
     * and error code to the Handler thread.
     */
    private static class MainListenerCommand<T> implements Runnable {
        private DaoListener<T> mListener;
        private T mResult;
        private ListenerState mState;
        private int mErrorCode;
        private Object tag;

        public MainListenerCommand(ListenerState state, DaoListener<T> listener) {
            this.mState = state;
            this.mListener = listener;
        }

        public MainListenerCommand(ListenerState state, DaoListener<T> listener, Object tag) {
            this.mState = state;
            this.mListener = listener;
            this.tag = tag;
        }

        public void setTag(Object tag) {
            this.tag = tag;
        }

        public void setErrorCode(int errorCode) {
            this.mErrorCode = errorCode;
        }

        public void setResult(T result) {
            this.mResult = result;
        }

        @Override
        public void run() {
            // Every terminal state calls onPrepareLoaded(tag) before its own callback. PREPARE
            // calls onPrepare without the tag. mErrorCode stays 0 for states other than ERROR.
            switch (mState) {
                case PREPARE:
                    mListener.onPrepare();
                    break;
                case LOADED:
                    mListener.onPrepareLoaded(tag);
                    mListener.onLoaded(mResult, tag);
                    break;
                case ERROR:
                    mListener.onPrepareLoaded(tag);
                    mListener.onError(mErrorCode, tag);
                    break;
                case EMPTY:
                    mListener.onPrepareLoaded(tag);
                    mListener.onEmpty(tag);
                    break;
                default:
                    break;
            }
        }
    }

}
