/*
 * Gives a simple web view screen the WeChat binding title and, as its address, the online-pay QR
 * URL with the stored shop id, also shown as a toast.
 */
package com.ixsalia.binding;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.ui.webview.SimpleWebViewActivity;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.wallet.R;

public class BindingWechatHelp extends SimpleWebViewActivity {

	@Override
	protected String getTitleString() {
		return getString(R.string.wechat_payment_binding);
	}

	@Override
	protected String getUrlString() {
		// For shop id 12 the address ends with "?shop_id=12".
		String qrcodeUrl = ServerUrls.INSTANCE.getOnlinePayQrcodeUrl() + "?shop_id=" + RootApplication.getIxsaliaPreferenceManager().getShopId();
		ToastUtil.show(getApplicationContext(), qrcodeUrl);
		return qrcodeUrl;
	}

}
