/*
 * Web view client for the binding page that keeps every followed link inside the same web view.
 */
package com.ixsalia.pos;

import com.ixsalia.util.network.util.SslErrorWebViewClient;
import com.tencent.smtt.sdk.WebView;

class BindingAlipayWebViewClient extends SslErrorWebViewClient {
    final BindingAlipayHelp bindingAlipayHelp;

    BindingAlipayWebViewClient(BindingAlipayHelp bindingAlipayHelp) {
        this.bindingAlipayHelp = bindingAlipayHelp;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the web view load the URL itself instead of handing it elsewhere.
        return false;
    }
}
