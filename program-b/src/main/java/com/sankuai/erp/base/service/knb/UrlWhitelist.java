package com.sankuai.erp.base.service.knb;

import android.net.Uri;
import android.text.TextUtils;

import com.sankuai.erp.base.service.net.HostConfig;

/**
 * Host white list handed to the web container by KnbInit: pages whose host is the host of one of
 * the current environment's back ends count as the app's own pages.
 */
public class UrlWhitelist {

    public boolean isInWhiteList(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        String[] ownHosts = {HostConfig.getWebUrl(""), HostConfig.getAdminHost(), HostConfig.getCashierHost(),
                HostConfig.getCampaignHost(), HostConfig.getCrmHost()};
        for (String ownHost : ownHosts) {
            if (!TextUtils.isEmpty(ownHost) && host.equalsIgnoreCase(Uri.parse(ownHost).getHost())) {
                return true;
            }
        }
        return false;
    }
}
