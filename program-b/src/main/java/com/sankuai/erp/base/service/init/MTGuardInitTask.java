/*
 * Start-up step whose onCreate initializes MTGuard with the application object that was handed to
 * the base initializer at construction.
 */
package com.sankuai.erp.base.service.init;

import android.app.Application;

import com.meituan.android.common.mtguard.MTGuard;
import com.sankuai.erp.base.platform.init.BaseInitializer;

/**
 * 初始化MTGuard：请求头里的设备标识（siua）由它生成。
 */
public class MTGuardInitTask extends BaseInitializer {

    public MTGuardInitTask(Application application) {
        super(application);
    }

    @Override
    public void onCreate() {
        MTGuard.init(application);
    }
}
