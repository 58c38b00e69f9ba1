/*
 * Web view client for MeituanActivity: it hides the web view container when a page load fails, and
 * it logs every navigated URL instead of loading it.
 */
package com.ixsalia.meituan;

import android.view.View;

import com.ixsalia.util.log.AppLogger;
import com.ixsalia.util.network.util.SslErrorWebViewClient;
import com.tencent.smtt.sdk.WebView;

class MeituanWebViewClient extends SslErrorWebViewClient {
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        activity.content.show_webview.setVisibility(View.GONE);
    }

    final MeituanActivity activity;

    MeituanWebViewClient(MeituanActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        AppLogger.INSTANCE.info("\u8df3\u8f6csUrl", url);
        // Returning true for every URL stops the web view from following any link itself, so
        // nothing past the first page loads.
        return true;
    }
}
