/*
 * Builds the combined interceptor-name table by copying every entry of ServiceInterceptorTable,
 * the only table it merges.
 */
package com.sankuai.erp.component.router.generated;

import com.sankuai.erp.component.router.api.RouteInterceptor;

import java.util.HashMap;

public class MasterInterceptorTable extends HashMap<String, Class<? extends RouteInterceptor>> {


    public MasterInterceptorTable() {
        putAll(new ServiceInterceptorTable());
    }
}
