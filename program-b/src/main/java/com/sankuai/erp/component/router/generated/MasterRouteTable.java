/*
 * Combines the four route tables into one path-to-class map; putAll runs in order, so for a
 * duplicated path the later table's class wins.
 */
package com.sankuai.erp.component.router.generated;

import java.util.HashMap;

public class MasterRouteTable extends HashMap<String, Class<?>> {


    public MasterRouteTable() {
        putAll(new BusinessRouteTable());
        putAll(new Member_erp_member_businessRouteTable());
        putAll(new ServiceRouteTable());
        putAll(new MasterModule_retailRouteTable());
    }
}
