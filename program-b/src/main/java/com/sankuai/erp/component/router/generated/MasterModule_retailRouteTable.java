/*
 * Maps the retail master module's single path to SplashActivity; MasterRouteTable merges this
 * table last.
 */
package com.sankuai.erp.component.router.generated;

import com.sankuai.erp.retail.SplashActivity;

import java.util.HashMap;

public class MasterModule_retailRouteTable extends HashMap<String, Class<?>> {


    public MasterModule_retailRouteTable() {
        put("/retail/business/SplashActivity", SplashActivity.class);
    }
}
