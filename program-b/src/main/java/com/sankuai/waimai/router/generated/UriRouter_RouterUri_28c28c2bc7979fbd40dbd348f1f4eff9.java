/*
 * Registers four member-screen paths on the handler given to init. Each path is mapped to an
 * activity class named by a string. Every call passes the same two empty strings and false, so the
 * entries differ only in path and target class.
 */
package com.sankuai.waimai.router.generated;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

//Generated code, do not modify

public class UriRouter_RouterUri_28c28c2bc7979fbd40dbd348f1f4eff9 implements IUriAnnotationInit {

    @Override
    public void init(UriAnnotationHandler uriAnnotationHandler) {
        // Nothing here checks the class name string, so a renamed activity must be updated here by
        // hand.
        uriAnnotationHandler.register("", "", "/retail/member/PayActivity", "com.sankuai.erp.retail.member.ui.PayActivity", false);
        uriAnnotationHandler.register("", "", "/retail/member/MemberConfigActivity", "com.sankuai.erp.retail.member.ui.MemberConfigActivity", false);
        uriAnnotationHandler.register("", "", "/retail/member/detail", "com.sankuai.erp.retail.member.ui.MemberDetailDialogActivity", false);
        uriAnnotationHandler.register("", "", "/retail/member/MemberBillActivity", "com.sankuai.erp.retail.member.ui.MemberBillActivity", false);
    }
}
