package com.sankuai.erp.base.platform.init;

import android.content.res.Configuration;

/**
 * @Description: 初始化器接口
 */
public interface Initializer {
    /**
     * 调用时机：Application.onCreate()
     */
    void onCreate();

    /**
     * 调用时机：App 配置发生变化
     */
    void onConfigurationChanged(Configuration newConfig);

    /**
     * 我是否被允许初始化
     *
     * @return 是否允许被初始化
     */
    boolean isEnabled();

    /**
     * 调用时机：如果App是被系统杀死，那么这个方法onTerminate就不会被调用
     */
    void onTerminate();

    /**
     * 调用时机：内存低的时候
     */
    void onLowMemory();
}
