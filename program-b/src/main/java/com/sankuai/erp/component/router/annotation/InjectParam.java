/*
 * Marks a field to be filled from Intent extras. CLASS retention keeps the annotation out of
 * runtime reflection, so the filling is left to generated ParamInjector classes.
 */
package com.sankuai.erp.component.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 由Router.injectParams从Intent的extras注入的字段；key为空时用字段名
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface InjectParam {
    String key() default "";
}
