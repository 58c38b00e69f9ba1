/*
 * Web view client for TuanGouActivity, built on SslErrorWebViewClient. It keeps the page from
 * navigating and hides the activity's web view when a load error is reported.
 */
package com.ixsalia.meituan;

import android.view.View;

import com.ixsalia.util.network.util.SslErrorWebViewClient;
import com.tencent.smtt.sdk.WebView;

class TuanGouWebViewClient extends SslErrorWebViewClient {
    final TuanGouActivity activity;

    TuanGouWebViewClient(TuanGouActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true means the WebView does not load the requested URL, and nothing here loads
        // it.
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
                                String failingUrl) {
        activity.content.show_webview.setVisibility(View.GONE);
    }

}
