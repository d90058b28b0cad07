/*
 * Web client that loads every requested URL into the same WebView and returns false, so navigation
 * stays inside the app.
 */
package com.mellavio.p2p.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class HTML5WebViewClient extends WebViewClient {

    final HTML5Activity activity;

    HTML5WebViewClient(HTML5Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return false;
    }
}
