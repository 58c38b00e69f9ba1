/*
 * Web view screen for wallet help, with a resource title and the URL from
 * WalletService.getHelpUrl.
 */
package com.ixsalia.wallet;

import com.ixsalia.ui.webview.SimpleWebViewActivity;

public class WalletHelp extends SimpleWebViewActivity {

	@Override
	protected String getTitleString() {
		return getString(R.string.pos_wallet_help);
	}

	@Override
	protected String getUrlString() {
		return WalletService.getHelpUrl();
	}

}
