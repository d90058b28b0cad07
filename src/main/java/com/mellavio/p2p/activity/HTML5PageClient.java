/*
 * Web client for the HTML5 activity that calls changeProgressStatus(true) when a page starts and
 * changeProgressStatus(false) when it finishes, and hands every link the page navigates to over to
 * the phone dialer instead of loading it.
 */
package com.mellavio.p2p.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class HTML5PageClient extends WebViewClient {

    final HTML5Activity activity;

    HTML5PageClient(HTML5Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(url));
        activity.startActivity(intent);

        // Returning true tells the WebView the navigation is handled, so the current page stays
        // loaded.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.changeProgressStatus(false);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.changeProgressStatus(true);
    }
}
