/*
 * Web view client for EbActivity that keeps every navigation inside the current page and, on a
 * load error, hides the activity's web view and logs the error details.
 */
package com.ixsalia.elemebinding;

import android.view.View;

import com.ixsalia.util.log.AppLogger;
import com.ixsalia.util.network.util.SslErrorWebViewClient;
import com.tencent.smtt.sdk.WebView;

class EbWebViewClient extends SslErrorWebViewClient {
    final EbActivity activity;

    EbWebViewClient(EbActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true tells the WebView not to load the requested URL itself, and nothing here
        // loads it, so link navigations are dropped.
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        activity.content.show_webview.setVisibility(View.GONE);
        AppLogger.INSTANCE.info("description", description);
        AppLogger.INSTANCE.info("errorCode", errorCode + "");
        AppLogger.INSTANCE.info("failingUrl", failingUrl + "");
    }
}
