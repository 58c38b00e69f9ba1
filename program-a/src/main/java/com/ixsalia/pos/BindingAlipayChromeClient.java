/*
 * Shows the binding page's loading view while a page loads and hides it once the reported progress
 * reaches 100.
 */
package com.ixsalia.pos;

import android.view.View;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

class BindingAlipayChromeClient extends WebChromeClient {
    final BindingAlipayHelp bindingAlipayHelp;

    BindingAlipayChromeClient(BindingAlipayHelp bindingAlipayHelp) {
        this.bindingAlipayHelp = bindingAlipayHelp;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Progress runs from 0 to 100, so any value at or above 100 counts as finished.
        if (newProgress >= 100) {
            bindingAlipayHelp.loading.setVisibility(View.GONE);
        } else {
            bindingAlipayHelp.loading.setVisibility(View.VISIBLE);
        }
    }
}
