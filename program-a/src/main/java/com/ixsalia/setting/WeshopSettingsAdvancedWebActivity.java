/*
 * Supplies the advanced settings page URL and title to the shared web view activity, recording the
 * URL through ToastUtil before returning it.
 */
package com.ixsalia.setting;

import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.webview.SimpleWebViewActivity;
import com.ixsalia.util.ToastUtil;

public class WeshopSettingsAdvancedWebActivity extends SimpleWebViewActivity {
    @Override
    protected String getUrlString() {
        String urlString = ServerUrls.INSTANCE.wxwmAdvancePage();
        ToastUtil.recordUrl(getApplicationContext(), urlString);
        return urlString;
    }

    @Override
    protected String getTitleString() {
        return getString(R.string.wei_order_advanced_manage);
    }

}
