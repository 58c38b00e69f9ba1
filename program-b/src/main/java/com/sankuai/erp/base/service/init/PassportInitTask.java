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
        PassportManager.initialize(application);
    }
}
