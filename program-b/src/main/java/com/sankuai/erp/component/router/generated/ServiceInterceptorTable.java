/*
 * Maps interceptor names to RouteInterceptor classes; target tables refer to interceptors only by
 * these name strings, so a name there must match a key here exactly.
 */
package com.sankuai.erp.component.router.generated;

import com.sankuai.erp.base.service.interceptors.router.LoginRouteInterceptor;
import com.sankuai.erp.base.service.interceptors.router.UpdateRouteInterceptor;
import com.sankuai.erp.component.router.api.RouteInterceptor;

import java.util.HashMap;

public class ServiceInterceptorTable extends HashMap<String, Class<? extends RouteInterceptor>> {


    public ServiceInterceptorTable() {
        put("LoginInterceptor", LoginRouteInterceptor.class);
        // BusinessTargetInterceptorsTable uses this name for MainActivity.
        put("UpdateInterceptor", UpdateRouteInterceptor.class);
    }
}
