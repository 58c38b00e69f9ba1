/*
 * Web view screen for wallet records. The isTransaction extra, which defaults to true, selects
 * both the record URL and the default title.
 */
package com.ixsalia.wallet;

import com.ixsalia.ui.webview.SimpleWebViewActivity;
import com.ixsalia.util.StringUtils;

public class WalletRecord extends SimpleWebViewActivity {
	
	@Override
	protected String getTitleString() {
		String title = getIntent().getStringExtra("title");
		// A "title" extra overrides the default; false selects the withdrawal-record title.
		if(StringUtils.isNull(title)) {
			int resId = getIntent().getBooleanExtra("isTransaction", true) ? 
					R.string.pos_wallet_detailed : R.string.pos_wallet_reflect_record;
			title = getString(resId);
		}
		return title;
	}

	@Override
	protected String getUrlString() {
		return WalletService.getRecordUrl(getIntent().getBooleanExtra("isTransaction", true));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
