package com.sankuai.erp.base.platform.lifecycle;

/**
 * @Description: App 进入退出的监听者
 */
public interface ForegroundListener {

    /**
     * App 进入前台被调用
     */
    void onForeground();

    /**
     * App 退出到后台被调用
     */
    void onBackground();
}
