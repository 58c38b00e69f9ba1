// Stand-in for the networking fork's @HTTP: any method, with or without a body.
package com.sankuai.meituan.retrofit2.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface HTTP {
    String method();

    String path() default "";

    boolean hasBody() default false;
}
