package com.sankuai.erp.component.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 页面的路由路径，以及打开它之前要经过的拦截器名。路由表在component.router.generated里。
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Route {
    /**
     * 路由路径，如"/retail/business/MainActivity"
     */
    String[] value();

    /**
     * 拦截器名（@Interceptor的值）
     */
    String[] interceptors() default {};
}
