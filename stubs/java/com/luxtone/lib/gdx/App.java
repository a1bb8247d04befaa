package com.luxtone.lib.gdx;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

import com.luxtone.lib.http.HttpManager;

/**
 * Stand-in for the TV framework's application: keeps the application context, shares one
 * {@link HttpManager} and gives the font the labels use (the default typeface unless overridden).
 */
public class App extends Application {
    public static Context context;
    private static HttpManager httpManager;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    public static synchronized HttpManager getHttpManager() {
        if (httpManager == null) {
            httpManager = new HttpManager();
        }
        return httpManager;
    }

    public Typeface getFontTypeface() {
        return Typeface.DEFAULT;
    }
}
