/*
 * Keeps link navigation inside the agreement WebView by declining to override any URL load.
 */
package com.ixsalia.login.view;

import com.ixsalia.util.network.util.SslErrorWebViewClient;
import com.tencent.smtt.sdk.WebView;

class AgreementWebViewClient extends SslErrorWebViewClient {

    final AgreementActivity activity;

    AgreementWebViewClient(AgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
