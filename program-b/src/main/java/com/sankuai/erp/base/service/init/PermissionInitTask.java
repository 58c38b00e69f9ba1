/*
 * Start-up step whose onCreate configures the shared permission manager with a permission config
 * and a rule provider.
 */
package com.sankuai.erp.base.service.init;

import android.app.Application;

import com.sankuai.erp.base.service.net.singleton.OkHttpClientSingleton;
import com.sankuai.erp.base.service.permission.PermissionConfigFactory;
import com.sankuai.erp.base.service.permission.PermissionRuleProvider;
import com.sankuai.erp.permission.PermissionManager;
import com.sankuai.erp.base.platform.init.BaseInitializer;

/**
 * 初始化权限服务：配置权限接口与权限提示文案。
 */
public class PermissionInitTask extends BaseInitializer {

    public PermissionInitTask(Application application) {
        super(application);
    }

    @Override
    public void onCreate() {
        // The config is built around the client from getExtraInterceptorClient rather than the
        // base client. A new PermissionRuleProvider is created on each call, and both objects
        // reach the manager in a single configure call.
        PermissionManager.getInstance().configure(
                PermissionConfigFactory.createPermissionConfig(OkHttpClientSingleton.getExtraInterceptorClient()),
                new PermissionRuleProvider());
    }
}
