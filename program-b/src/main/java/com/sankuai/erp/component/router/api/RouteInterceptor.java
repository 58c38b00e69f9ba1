package com.sankuai.erp.component.router.api;

import android.content.Context;

/**
 * 路由拦截器
 */
public interface RouteInterceptor {
    /**
     * @return true表示拦截，本次路由不再继续；false表示放行
     */
    boolean intercept(Context context, RouteRequest request);
}
