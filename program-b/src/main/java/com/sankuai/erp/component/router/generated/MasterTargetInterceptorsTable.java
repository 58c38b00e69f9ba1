/*
 * Combines the four per-module target-interceptor maps into one; later putAll calls replace equal
 * keys, so a class listed in two tables keeps only the last table's names array, not a union of
 * both.
 */
package com.sankuai.erp.component.router.generated;

import java.util.HashMap;

public class MasterTargetInterceptorsTable extends HashMap<Class<?>, String[]> {


    public MasterTargetInterceptorsTable() {
        putAll(new BusinessTargetInterceptorsTable());
        putAll(new Member_erp_member_businessTargetInterceptorsTable());
        putAll(new ServiceTargetInterceptorsTable());
        putAll(new MasterModule_retailTargetInterceptorsTable());
    }
}
