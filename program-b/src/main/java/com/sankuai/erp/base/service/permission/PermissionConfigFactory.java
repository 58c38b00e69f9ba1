/*
 * Builds permission request parameters by joining the cashier host from HostConfig with the fixed
 * permissions-config path and pairing it with the caller's OkHttp client.
 */
package com.sankuai.erp.base.service.permission;

import com.sankuai.erp.base.service.net.HostConfig;
import com.sankuai.erp.permission.net.RequestParams;
import com.squareup.okhttp.OkHttpClient;

public final class PermissionConfigFactory {

    public static RequestParams createPermissionConfig(OkHttpClient loggingClient) {
        return new RequestParams(HostConfig.getCashierHost() + "/api/v1/permissions/config",
                loggingClient);
    }
}
