/*
 * Gives Initializer implementations a base that keeps the Application passed to the constructor in
 * a protected field and answers each lifecycle callback with an empty body, so a subclass
 * overrides only the hooks it needs.
 */
package com.sankuai.erp.base.platform.init;

import android.app.Application;
import android.content.res.Configuration;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Description 初始化器基类
 */
public abstract class BaseInitializer implements Initializer {


    public static ChangeQuickRedirect quickRedirect;

    protected Application application;

    public BaseInitializer(Application application) {
        // When a Robust patch is installed in quickRedirect, the whole constructor body is handed
        // to the patch and the application field is not assigned here.
        if (PatchProxy.isSupport(new Object[]{application}, this, quickRedirect, false, "39c8be2d27d8437c4bba3313130b4d26", 6917529027641081856L, new Class[]{Application.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{application}, this, quickRedirect, false, "39c8be2d27d8437c4bba3313130b4d26", new Class[]{Application.class}, Void.TYPE);
            return;
        }
        this.application = application;
    }

    @Override
    public void onCreate() {

    }

    /**
     * 调用时机：App 配置发生变化
     *
     * @param newConfig 新的配置
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    /**
     * 我是否被允许初始化
     *
     * @return 是否允许初始化
     */
    @Override
    public boolean isEnabled() {
        // Disabled by default: a subclass has to override this to return true.
        return false;
    }

    /**
     * 调用时机：如果App是被系统杀死，那么这个方法onTerminate就不会被调用
     */
    @Override
    public void onTerminate() {

    }

    /**
     * 调用时机：内存低的时候
     */
    @Override
    public void onLowMemory() {

    }
}
