package com.sankuai.erp.component.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标在Application上：由它所在的模块生成合并各模块路由表的Master*Table
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface MasterRouter {
}
