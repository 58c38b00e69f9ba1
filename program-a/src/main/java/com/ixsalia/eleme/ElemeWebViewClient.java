/*
 * Web view client that hides the web view and logs the details when a page fails to load, and lets
 * the web view load every URL itself.
 */
package com.ixsalia.eleme;

import android.view.View;

import com.ixsalia.util.log.AppLogger;
import com.ixsalia.util.network.util.SslErrorWebViewClient;
import com.tencent.smtt.sdk.WebView;

/**
 * Web view client that logs load errors and keeps navigation inside
 */
final class ElemeWebViewClient extends SslErrorWebViewClient {
    private final ElemeActivity activity;

    ElemeWebViewClient(ElemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // On any load error the web view is hidden, so the user sees the rest of the screen, not
        // an error page.
        activity.content.show_webview.setVisibility(View.GONE);
        // Each of the three values is logged separately; failingUrl is joined to "" so a null is
        // logged as the text "null".
        AppLogger.INSTANCE.info("description", description);
        AppLogger.INSTANCE.info("errorCode", errorCode + "");
        AppLogger.INSTANCE.info("failingUrl", failingUrl + "");
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the web view load the URL itself instead of handing it to another
        // app.
        return false;
    }
}
