/*
 * Opens the wallet web page in the shared web view screen, passing the shop id, the order domain
 * and type=product after the # fragment, and shows the built URL as a toast each time it is
 * requested.
 */
package com.ixsalia.elemebinding;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.eleme.R;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.pos.domain.DomainConfig;
import com.ixsalia.ui.webview.SimpleWebViewActivity;
import com.ixsalia.util.ToastUtil;

public class EbProductBindActivity extends SimpleWebViewActivity {
    @Override
    protected String getTitleString() {
        return getString(R.string.eb_related_products);
    }

    @Override
    protected String getUrlString() {
        String baseUrl = ServerUrls.INSTANCE.walletWebPage() + "#/?id=" + RootApplication.getIxsaliaPreferenceManager().getShopId();

        // Resulting shape: walletWebPage followed by #/?id=shopId&url=orderUrl&type=product.
        String url = baseUrl + "&url=" + DomainConfig.INSTANCE.getOrderUrl() + "&" + "type=product";
        ToastUtil.show(getApplicationContext(), url);
        return url;
    }
}
