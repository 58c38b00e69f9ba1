/*
 * WebView client for the authorization page, built on SslErrorWebViewClient; any load error hides
 * the whole WebView.
 */
package com.ixsalia.pos.industry.weiorder.auth;

import android.view.View;

import com.ixsalia.util.network.util.SslErrorWebViewClient;
import com.tencent.smtt.sdk.WebView;

class ErrorWebViewClient extends SslErrorWebViewClient {
    final WechatAutoActivity activity;

	ErrorWebViewClient(WechatAutoActivity activity) {
		this.activity = activity;
	}

	/**
	 * Returning false lets the WebView load each link itself.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return false;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		activity.show_webview.setVisibility(View.GONE);
	}
}
