package com.luxtone.lib.utils;

import android.widget.Toast;

import com.luxtone.lib.gdx.App;

/**
 * Stand-in for the TV framework's helpers: a short toast on the application context, and the
 * null-or-empty check.
 */
public class Utils {

    public static void showToast(String text) {
        Toast.makeText(App.context, text, Toast.LENGTH_SHORT).show();
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
