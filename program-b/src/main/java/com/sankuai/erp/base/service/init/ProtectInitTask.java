/*
 * Registers a startup initializer whose onCreate only runs the BaseInitializer default, so it adds
 * no startup work of its own.
 */
package com.sankuai.erp.base.service.init;

import android.app.Application;


import com.sankuai.erp.base.platform.init.BaseInitializer;

/**
 * 代码保护：保护工具在构建时处理标注了 @MTProtect 的方法，运行时没有要启动的部分。
 */
public class ProtectInitTask extends BaseInitializer {

    public ProtectInitTask(Application application) {
        super(application);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
