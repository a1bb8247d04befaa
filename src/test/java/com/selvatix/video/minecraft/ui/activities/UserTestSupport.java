/*
 * Helpers shared by the user-screen tests: polling for asynchronous answers and signing a test
 * account in. await runs all queued main-looper work, then rechecks its condition every 20 ms
 * until it holds, failing once 10 seconds have passed. login starts the shared ContentServer,
 * signs any previous user out, issues the sign-in and blocks in await until the success callback
 * has run.
 */
package com.selvatix.video.minecraft.ui.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selvatix.video.minecraft.beans.UserInfoBean;
import com.selvatix.video.minecraft.bussiness.user.UserManager;
import com.selvatix.video.minecraft.utils.http.HttpResponseCallback;
import com.selvatix.video.minecraft.utils.http.ResultError;

import java.util.function.BooleanSupplier;

import stubserver.ContentServer;

/** Waits for the server's answers on the main looper; signs a test account in. */
final class UserTestSupport {

    /**
     * The looper is idled before the first check and after every sleep, because under Robolectric
     * callbacks posted to the main looper run only when it is idled; without this a condition that
     * depends on them would never become true.
     */
    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean()) {
            // The deadline is checked only while the condition is still false, so a condition that
            // is already true passes even after the time limit.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void login(String account, String password) {
        ContentServer.shared();
        // Signing out first makes the login start from no user, whatever an earlier test left
        // behind.
        UserManager.getInstance().logout();
        // A one-element array so the anonymous callback can record success in a variable the
        // lambda passed to await can read.
        final boolean[] done = {false};
        UserManager.getInstance().login(account, password, new HttpResponseCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean result) {
                done[0] = true;
            }

            @Override
            public void onFailure(ResultError error) {
                // A failed sign-in throws from inside the callback, so the error surfaces during
                // the looper idle in await instead of waiting out the timeout.
                throw new AssertionError(error.getMsg());
            }
        });
        await(() -> done[0]);
    }
}
