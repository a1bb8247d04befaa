/*
 * Holds a parsed list or detail answer, made of a total and a page of rows. getResult and getKdata
 * are alternate accessors that return this same object and this same rows list.
 */
package com.selvatix.video.minecraft.utils.http;

import java.util.List;

/**
 * The server's answer to a list or detail request: its total and rows. A code other than 0 never
 * gets here: HttpRequest gives it to onFailure.
 */
public class ResponseResult<T> {

    private int total;
    private List<T> rows;

    public int getTotal() {
        return total;
    }

    public List<T> getRows() {
        return rows;
    }

    /**
     * The answer itself: getResult().getKdata() are its rows.
     */
    public ResponseResult<T> getResult() {
        return this;
    }

    public List<T> getKdata() {
        return rows;
    }
}
