package com.sankuai.erp.base.platform.lifecycle;

/**
 * @Description: App 进入退出的监听者
 */
public interface DestroyListener {

    /**
     * App 整个进程被退出了
     */
    void onDestroyed();
}
