/*
 * Each generated injector writes Intent values into one target object's annotated fields.
 */
package com.sankuai.erp.component.router.api;

/**
 * 生成的"目标类名$$Router$$ParamInjector"实现它，把Intent里的参数写进目标的@InjectParam字段
 */
public interface ParamInjector {
    void inject(Object obj);
}
