/*
 * Fluent router contract. build starts a request from a Uri, and the setter-style methods return
 * the same router so options can be chained. getIntent, getFragment or a go overload ends the
 * chain by resolving the target and launching or creating it.
 */
package com.sankuai.erp.component.router.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;

/**
 * 路由的链式接口：build之后设置参数，最后go打开目标
 */
public interface IRouter {

    /**
     * Must come first, because the other chained methods act on the request it creates.
     */
    IRouter build(Uri uri);

    IRouter callback(RouteCallback callback);

    IRouter requestCode(int requestCode);

    IRouter with(Bundle bundle);

    IRouter with(PersistableBundle bundle);

    IRouter with(String key, Object value);

    IRouter addFlags(int flags);

    IRouter setType(String type);

    IRouter setData(Uri data);

    IRouter setDataAndType(Uri data, String type);

    IRouter setAction(String action);

    IRouter anim(int enterAnim, int exitAnim);

    IRouter activityOptions(ActivityOptionsCompat activityOptions);

    /**
     * Skips every interceptor, unlike the named overload below, which removes only the listed
     * names.
     */
    IRouter skipInterceptors();

    IRouter skipInterceptors(String... interceptors);

    IRouter addInterceptors(String... interceptors);

    /**
     * Returns null when no target matches or an interceptor stops the request.
     */
    Intent getIntent(Context context);

    Object getFragment(Context context);

    void go(Context context, RouteCallback callback);

    void go(Context context);

    void go(Fragment fragment, RouteCallback callback);

    void go(Fragment fragment);

    void go(android.app.Fragment fragment, RouteCallback callback);

    void go(android.app.Fragment fragment);
}
