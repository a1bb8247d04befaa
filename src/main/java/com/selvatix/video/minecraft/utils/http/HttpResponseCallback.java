/*
 * Base class for the callbacks of one request: subclasses must handle success and failure, while
 * onCache does nothing unless a subclass overrides it.
 */
package com.selvatix.video.minecraft.utils.http;

/**
 * Answer of one request, called on the main thread. T is what the answer is read into, e.g.
 * ResponseResult&lt;VideoData&gt;; HttpRequest takes it from the subclass's type argument.
 */
public abstract class HttpResponseCallback<T> {

    /**
     * A stored earlier answer, given before the fresh one where the caller keeps one.
     */
    public void onCache(T result) {
    }

    public abstract void onSuccess(T result);

    public abstract void onFailure(ResultError error);
}
