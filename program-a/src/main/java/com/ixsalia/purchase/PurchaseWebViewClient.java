/*
 * Loads each URL that a page navigates to in the same web view and reports the navigation as
 * handled.
 */
package com.ixsalia.purchase;

import com.ixsalia.util.network.util.SslErrorWebViewClient;
import com.tencent.smtt.sdk.WebView;

class PurchaseWebViewClient extends SslErrorWebViewClient {

    private final PurchaseActivity purchaseActivity;

    PurchaseWebViewClient(PurchaseActivity purchaseActivity) {
        this.purchaseActivity = purchaseActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

}
