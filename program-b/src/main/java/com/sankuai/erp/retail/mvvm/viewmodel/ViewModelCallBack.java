/*
 * Names, at runtime, the callback interface that CallbackViewModelFactory gives a ViewModel class;
 * it defaults to ICallback.
 */
package com.sankuai.erp.retail.mvvm.viewmodel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewModelCallBack {
    Class callbackInterface() default ICallback.class;
}
