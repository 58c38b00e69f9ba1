/*
 * Names an interceptor class. RealRouter looks interceptors up by this name after merging the
 * route's names with added and skipped ones.
 */
package com.sankuai.erp.component.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 路由拦截器的名字，@Route的interceptors按这个名字引用它
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Interceptor {
    String value();
}
