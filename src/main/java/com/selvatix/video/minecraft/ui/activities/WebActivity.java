/*
 * Shows the page named by the url extra in a WebView with JavaScript enabled, and on back opens
 * the main screen first when it was started from the splash screen or at app start.
 */
package com.selvatix.video.minecraft.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.selvatix.video.minecraft.R;

public class WebActivity extends BaseActivity {

    private WebView webView;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            url = bundle.getString("url");
        }

        webView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webView.loadUrl(url);
        // The custom client receives this activity and handles the page callbacks for the load
        // started above.
        webView.setWebViewClient(new PageWebViewClient(WebActivity.this));
    }

    @Override
    public void onBackPressed() {
        if (!TextUtils.isEmpty(sourcePage)) {
            if (sourcePage.equals("SplashActivity") || sourcePage.equals("startApp")) {

                Intent intent = new Intent(context, MainActivity.class);
                startActivity(intent);
            }
        }
        super.onBackPressed();
    }
}
