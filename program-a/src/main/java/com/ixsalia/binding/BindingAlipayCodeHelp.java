/*
 * Supplies the title and start address for a simple web view screen; the address is the online-pay
 * QR code URL with the stored shop id and an alipay type, and it is also shown as a toast.
 */
package com.ixsalia.binding;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.ui.webview.SimpleWebViewActivity;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.wallet.R;

public class BindingAlipayCodeHelp extends SimpleWebViewActivity {

	@Override
	protected String getTitleString() {
		return getString(R.string.pos_paytype_binding_alipay_title);
	}

	@Override
	protected String getUrlString() {
		// For shop id 12 the address ends with "?shop_id=12&type=alipay".
		String qrcodeUrl = ServerUrls.INSTANCE.getOnlinePayQrcodeUrl() + "?shop_id=" + RootApplication.getIxsaliaPreferenceManager().getShopId() + "&type=alipay";
		ToastUtil.show(getApplicationContext(), qrcodeUrl);
		return qrcodeUrl;
	}

}
