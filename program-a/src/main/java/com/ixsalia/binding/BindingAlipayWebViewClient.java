/*
 * Returns false so every link the page follows loads inside the same web view; other callbacks
 * come from SslErrorWebViewClient.
 */
package com.ixsalia.binding;

import com.ixsalia.util.network.util.SslErrorWebViewClient;
import com.tencent.smtt.sdk.WebView;

class BindingAlipayWebViewClient extends SslErrorWebViewClient {
	final BindingAlipayHelp help;

	BindingAlipayWebViewClient(BindingAlipayHelp help) {
		this.help = help;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return false;
	}
}
