/*
 * Shows the helper screen's loading view while its web view page is below 100 percent progress,
 * and hides it once progress reaches 100.
 */
package com.ixsalia.binding;

import android.view.View;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

class BindingAlipayChromeClient extends WebChromeClient {
	final BindingAlipayHelp help;

	BindingAlipayChromeClient(BindingAlipayHelp help) {
		this.help = help;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress >= 100) {
			help.loading.setVisibility(View.GONE);
		} else {
			help.loading.setVisibility(View.VISIBLE);
		}
	}
}
