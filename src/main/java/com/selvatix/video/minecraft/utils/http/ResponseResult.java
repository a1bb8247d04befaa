package com.selvatix.video.minecraft.utils.http;

import java.util.List;
import java.util.Map;

/**
 * The server's answer to a list or detail request: {code, msg, total, rows, categorys}. A code
 * other than 0 never gets here: HttpRequest gives it to onFailure.
 */
public class ResponseResult<T> {

    private int code;
    private String msg;
    private int total;
    private List<T> rows;
    private List<Map<String, Object>> categorys;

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
