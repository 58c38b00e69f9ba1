/*
 * Declares one operation that fills fields of a given object in place and returns nothing.
 */
package com.sankuai.routeinjector;

public interface RouteParamInjector {

    /**
     * 执行字段注入
     */
    void inject(Object object);
}
