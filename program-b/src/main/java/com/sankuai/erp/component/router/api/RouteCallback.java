/*
 * Receives the outcome of one route: the result, the URI that was routed and a message.
 */
package com.sankuai.erp.component.router.api;

import android.net.Uri;

/**
 * 路由结果回调
 */
public interface RouteCallback {
    void callback(RouteResult result, Uri uri, String message);
}
