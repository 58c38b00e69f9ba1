package com.sankuai.erp.base.service.init;

import android.app.Application;

import com.sankuai.erp.base.service.passport.PassportManager;
import com.sankuai.erp.base.platform.init.BaseInitializer;

/**
 * 初始化登录服务（passport）。
 */
public class PassportInitTask extends BaseInitializer {

    public PassportInitTask(Application application) {
        super(application);
    }

    @Override
    public void onCreate() {
        // The service's start-up work (the SDK's login callback, then the staff of a signed-in
        // account) is its clearCache, reached through dispose(); initialize() opens the store
        // binding screen and belongs to the bind tip and the login route.
        PassportManager.dispose();
    }
}
