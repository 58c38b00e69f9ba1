/*
 * Holds the route path strings for the member pages; every route begins with PREFIX "/retail/",
 * while URL_SCHEMA is the same segment without the trailing slash.
 */
package com.sankuai.erp.retail.member.routeconst;

import com.meituan.robust.ChangeQuickRedirect;

public final class MemberRouteConst {
    public static final String PREFIX = "/retail/";
    public static final String URL_SCHEMA = "/retail";
    public static final String MEMBER_BILL = "/retail/member/MemberBillActivity";
    public static final String MEMBER_SMS_PAY = "/retail/member/PayActivity";
    public static final String MEMBER_DETAIL = "/retail/member/detail";
    public static final String MEMBER_CONFIG = "/retail/member/MemberConfigActivity";
    public static ChangeQuickRedirect changeQuickRedirect;
}
