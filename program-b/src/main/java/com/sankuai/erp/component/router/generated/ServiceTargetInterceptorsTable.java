/*
 * Empty map: none of the service routes carries interceptor names.
 */
package com.sankuai.erp.component.router.generated;

import java.util.HashMap;

public class ServiceTargetInterceptorsTable extends HashMap<Class<?>, String[]> {


    public ServiceTargetInterceptorsTable() {
    }
}
