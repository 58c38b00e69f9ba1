/*
 * Shows UrlBaseActivity's loading view in onPageStarted and hides it in onPageFinished, each time
 * after the parent's handling. SSL errors are left to SslErrorWebViewClient.
 */
package com.ixsalia.pos;

import android.graphics.Bitmap;
import android.view.View;

import com.ixsalia.util.network.util.SslErrorWebViewClient;
import com.tencent.smtt.sdk.WebView;

/**
 * Keeps links inside the page's WebView and shows the loading view while a page loads.
 */
class UrlBaseWebViewClient extends SslErrorWebViewClient {

    final UrlBaseActivity activity;

    UrlBaseWebViewClient(UrlBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.content.loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.content.loading.setVisibility(View.GONE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // False lets this WebView load every URL itself rather than handing it to another app.
        return false;
    }
}
