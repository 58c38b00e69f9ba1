/*
 * Handles taps on the helper tabs: records the tap, picks a cache mode from network availability,
 * marks only the tapped view as selected, and loads the URL held in its tag.
 */
package com.ixsalia.binding;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.NetworkUtil;
import com.tencent.smtt.sdk.WebSettings;

class BindingAlipayHelpClickListener implements android.view.View.OnClickListener {
	final BindingAlipayHelp help;

	BindingAlipayHelpClickListener(BindingAlipayHelp help) {
		this.help = help;
	}

	@Override
	public void onClick(View v) {
		TrackViewHelper.trackViewOnClick(v);
		if (NetworkUtil.isNetworkAvailable(help)) {
			// Online, pages load normally; offline, cached copies are used even when expired, with
			// the network as a fallback.
			if (help.mWebView.getSettings().getCacheMode() != WebSettings.LOAD_DEFAULT) {
				help.mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			}
		} else {
			if (help.mWebView.getSettings().getCacheMode() != WebSettings.LOAD_CACHE_ELSE_NETWORK) {
				help.mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			}
		}

		for (View button : help.buttons) {
			button.setSelected(button == v);
		}
		// The tag must be the String set in BindingAlipayHelp.onCreate, or this cast fails.
		String url = (String) v.getTag();
		help.mWebView.loadUrl(url);
	}
}
