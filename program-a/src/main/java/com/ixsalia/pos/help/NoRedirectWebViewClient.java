/*
 * WebView client that returns false for every URL load request, so the WebView itself navigates to
 * each link.
 */
package com.ixsalia.pos.help;

import com.ixsalia.util.network.util.SslErrorWebViewClient;
import com.tencent.smtt.sdk.WebView;

class NoRedirectWebViewClient extends SslErrorWebViewClient {

    final HelpWebViewActivity activity;

    NoRedirectWebViewClient(HelpWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
