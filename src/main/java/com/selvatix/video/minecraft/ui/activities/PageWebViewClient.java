/*
 * WebViewClient for WebActivity; the activity argument is unused.
 */
package com.selvatix.video.minecraft.ui.activities;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the pages a link opens inside WebActivity's WebView.
 */
final class PageWebViewClient extends WebViewClient {

    PageWebViewClient(WebActivity activity) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the url in the same view and returning true keeps the system from handing the
        // link to another app.
        view.loadUrl(url);
        return true;
    }
}
