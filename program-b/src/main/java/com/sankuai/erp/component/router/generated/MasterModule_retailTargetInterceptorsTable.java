/*
 * Empty target-to-interceptor-names map, so merging it into MasterTargetInterceptorsTable adds
 * nothing.
 */
package com.sankuai.erp.component.router.generated;

import java.util.HashMap;

public class MasterModule_retailTargetInterceptorsTable extends HashMap<Class<?>, String[]> {


    public MasterModule_retailTargetInterceptorsTable() {
    }
}
