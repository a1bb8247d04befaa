/*
 * Gson leaves any field the answer lacks at its default, so total may be 0 and rows or categorys
 * may be null.
 */
package com.selvatix.video.minecraft.core.http;

import java.util.List;

/**
 * 列表接口的返回数据: total rows after filtering, the rows of the requested page and the
 * categories. Filled by Gson from the server's answer.
 */
public class ResponseResult<T, C> {

	private int total;

	private List<T> rows;

	private List<C> categorys;

	public int getTotal() {
		return total;
	}

	public List<T> getRows() {
		return rows;
	}

	public List<C> getCategorys() {
		return categorys;
	}
}
