/*
 * Empty: no member-module class has interceptor names, so merging it changes nothing.
 */
package com.sankuai.erp.component.router.generated;

import java.util.HashMap;

public class Member_erp_member_businessTargetInterceptorsTable extends HashMap<Class<?>, String[]> {


    public Member_erp_member_businessTargetInterceptorsTable() {
    }
}
