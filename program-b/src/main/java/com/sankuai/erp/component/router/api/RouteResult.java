package com.sankuai.erp.component.router.api;

/**
 * 路由结果
 */
public enum RouteResult {
    /**
     * 已打开目标
     */
    SUCCEED,
    /**
     * 被拦截器拦截
     */
    INTERCEPTED,
    /**
     * 路由表里没有这个路径，或打开失败
     */
    FAILED
}
