/*
 * Sends real requests through HttpRequestDao to the local ContentServer and parses the raw JSON
 * answers, checking an album lookup and a filtered, paged list. A one-slot queue carries each
 * answer from the listener back to the test thread.
 */
package com.selvatix.video.minecraft.core.http.impl;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvatix.video.lol.modules.models.KyxItem;
import com.selvatix.video.minecraft.MinecarftApplication;
import com.selvatix.video.minecraft.core.http.ApiUrl;
import com.selvatix.video.minecraft.core.http.ResponseResult;
import com.selvatix.video.minecraft.core.http.utils.HttpUtils;
import com.selvatix.video.minecraft.modules.category.Category;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import stubserver.ContentServer;

/** The TV requests come back from the content server with the rows stubs/server/data/sample.json holds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MinecarftApplication.class)
public class HttpRequestDaoServerTest {

    @BeforeClass
    public static void startServer() {
        // The server is brought up before any test runs, so the URLs built from ApiUrl can reach
        // it.
        ContentServer.shared();
    }

    private static ResponseResult<KyxItem, Category> get(String url) throws InterruptedException {
        // Capacity 1: one answer is expected per request, either the JSON or "error <code>".
        final BlockingQueue<String> answers = new ArrayBlockingQueue<String>(1);
        // Built like BasePage's listener: HttpRequestDao reads the result type from it.
        new HttpRequestDao().httpGet(url, true, new HttpDaoListener<ResponseResult<KyxItem, Category>>() {
            @Override
            public void onLoaded(String result, Object tag) {
                answers.add(result);
            }

            @Override
            public void onError(int code, Object tag) {
                answers.add("error " + code);
            }
        });
        // Blocks the test thread for up to 10 seconds; on a timeout the answer is null, Gson
        // returns null for it, and the test fails at its first assertion.
        String answer = answers.poll(10, TimeUnit.SECONDS);
        return new Gson().fromJson(answer, new TypeToken<ResponseResult<KyxItem, Category>>() {}.getType());
    }

    @Test
    public void indexAlbumAndPagedFilteredListAnswerWithTheDataFileRows() throws Exception {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("appid", "9001");
        ResponseResult<KyxItem, Category> album = get(ApiUrl.video_index_album() + "?" + HttpUtils.convertParams(params));
        // Filtering by appid 9001 yields exactly one album row.
        assertEquals(1, album.getTotal());
        assertEquals("Sample album one", album.getRows().get(0).getTitle());

        // Sent as FeaturesPager sends it: typeid 2 drops 9104, page 2 of size 2 holds the 3rd and 4th of the rest.
        params = new HashMap<String, Object>();
        params.put("typeid", "1");
        params.put("categoryid", "1");
        // Page 2 of size 2 skips (2 - 1) * 2 = 2 matching rows and returns the next two.
        params.put("pagesize", 2);
        params.put("pagenum", 2);
        params.put("gameid", "90");
        ResponseResult<KyxItem, Category> list = get(ApiUrl.video_video_list() + "?" + HttpUtils.convertParams(params));
        // total counts all 4 matching rows, not only the 2 on this page.
        assertEquals(4, list.getTotal());
        assertEquals(2, list.getRows().size());
        assertEquals("9103", list.getRows().get(0).getAppid());
        assertEquals("9105", list.getRows().get(1).getAppid());
        // The same answer carries the category list next to the rows.
        assertEquals("Sample category", list.getCategorys().get(0).getTitle());
    }
}
