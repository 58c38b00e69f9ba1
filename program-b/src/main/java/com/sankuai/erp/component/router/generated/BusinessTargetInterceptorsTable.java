/*
 * Maps target classes to the names of interceptors to run for them; only MainActivity gets one
 * here.
 */
package com.sankuai.erp.component.router.generated;

import com.sankuai.erp.retail.business.activity.MainActivity;

import java.util.HashMap;

public class BusinessTargetInterceptorsTable extends HashMap<Class<?>, String[]> {


    public BusinessTargetInterceptorsTable() {
        String[] interceptors;

        // This name is a key in ServiceInterceptorTable, which maps it to UpdateRouteInterceptor.
        interceptors = new String[]{"UpdateInterceptor"};
        put(MainActivity.class, interceptors);
    }
}
