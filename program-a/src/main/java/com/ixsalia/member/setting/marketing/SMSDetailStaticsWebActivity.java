/*
 * Web page activity that shows the shop's SMS record page, with its title taken from a string
 * resource.
 */
package com.ixsalia.member.setting.marketing;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.pos.domain.DomainConfig;
import com.ixsalia.ui.webview.SimpleWebViewActivity;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.vip.R;

public class SMSDetailStaticsWebActivity extends SimpleWebViewActivity {
    @Override
    protected String getTitleString() {
        return getString(R.string.vip_sms_statics_detail_title);
    }

    @Override
    protected String getUrlString() {
        // The shop id from preferences and the hot-patch domain are appended as the id and domain
        // query parameters.
        String urlStr = ServerUrls.INSTANCE.smsRecordPage() +
                "?id=" + RootApplication.getIxsaliaPreferenceManager().getShopId() +
                "&domain=" + DomainConfig.INSTANCE.getHotpatchUrl();
        // The full URL is also shown as a toast each time it is requested.
        ToastUtil.showToast(getApplicationContext(),urlStr);
        return urlStr;
    }
}
