/*
 * Stand-in for the Umeng update SDK: the listener that receives an update check's result
 * (status 0 update found, 1 no update, 3 timeout).
 */
package com.umeng.update;

public interface UmengUpdateListener {

    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
