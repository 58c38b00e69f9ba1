/*
 * Runtime-visible class annotation naming the callback interface that CallbackViewModelFactory2
 * attaches to an annotated CallbackViewModel; it defaults to Callback2.
 */
package com.sankuai.erp.base.platform.viewmodel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ViewModelBinding {
    Class value() default Callback2.class;
}
