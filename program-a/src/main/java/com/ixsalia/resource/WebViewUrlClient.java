/*
 * X5 WebViewClient that loads each navigated URL into the same view itself and returns true,
 * marking the request as handled.
 */
package com.ixsalia.resource;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

class WebViewUrlClient extends WebViewClient {

    final BaseWebView baseWebView;

    WebViewUrlClient(BaseWebView baseWebView) {
        this.baseWebView = baseWebView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }


}
