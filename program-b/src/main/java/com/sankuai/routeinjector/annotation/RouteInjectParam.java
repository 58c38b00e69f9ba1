/*
 * Marks fields with an optional key, which defaults to an empty string.
 */
package com.sankuai.routeinjector.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * CLASS retention keeps the annotation in the class file, but it cannot be read through reflection
 * at runtime.
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.FIELD})
public @interface RouteInjectParam {

    /**
     * 参数字段名
     */
    String key() default "";
}
