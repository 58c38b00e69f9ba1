/*
 * Web view screen whose title comes from a string resource and whose page address comes from
 * ServerUrls.microShopMarketingVideo. The address is also passed to ToastUtil.showDebug each time
 * it is requested.
 */
package com.ixsalia.setting;

import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.webview.SimpleWebViewActivity;
import com.ixsalia.util.ToastUtil;

public class ScanOrderMarketingWebActivity extends SimpleWebViewActivity {

    @Override
    protected String getTitleString() {
        return getString(R.string.detailed_product_function);
    }

    @Override
    protected String getUrlString() {
        String urlString = ServerUrls.INSTANCE.microShopMarketingVideo();
        ToastUtil.showDebug(getApplicationContext(), urlString);
        return urlString;
    }
}
