/*
 * Shows a web page inside the app. It reads the "url" extra from the launching intent, loads that
 * page into a WebView with JavaScript and DOM storage on, and closes when the close button is
 * tapped. Navigations that come from a user touch go to another app through an ACTION_VIEW intent.
 * Other navigations stay in the same WebView.
 */
package com.norrovio.lib.push;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.norrovio.lib.R;

public class PushActionInApp extends Activity {

    private Button closeButton;
    private WebView webView;

    private void setWebClient() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A hit-test type of 0 is WebView.HitTestResult.UNKNOWN_TYPE, which covers
                // redirects and script-driven loads. Any higher type means the user touched a link
                // or similar element, so the URL is handed to whatever app handles ACTION_VIEW.
                if (view.getHitTestResult().getType() > 0) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    view.getContext().startActivity(i);
                    return true;
                } else {
                    // Returning true after calling loadUrl ourselves keeps the navigation in this
                    // WebView while skipping the default handling.
                    view.loadUrl(url);
                    return true;
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.am_inapp);

        // Expects the launching intent to carry extras with a "url" string; getExtras() is
        // dereferenced directly.
        String url = getIntent().getExtras().getString("url");
        closeButton = (Button) findViewById(R.id.am_inapp_close_button);
        webView = (WebView) findViewById(R.id.am_inapp_webview);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The client is installed before the first loadUrl, so redirects from the initial page
        // already follow the rule above.
        setWebClient();
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.loadUrl(url);
    }
}
