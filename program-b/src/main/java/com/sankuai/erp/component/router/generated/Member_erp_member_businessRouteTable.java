/*
 * Maps the member module's four route paths to its activity classes; MasterRouteTable copies them
 * into the combined table.
 */
package com.sankuai.erp.component.router.generated;

import com.sankuai.erp.retail.member.ui.MemberBillActivity;
import com.sankuai.erp.retail.member.ui.MemberConfigActivity;
import com.sankuai.erp.retail.member.ui.MemberDetailDialogActivity;
import com.sankuai.erp.retail.member.ui.PayActivity;

import java.util.HashMap;

public class Member_erp_member_businessRouteTable extends HashMap<String, Class<?>> {


    public Member_erp_member_businessRouteTable() {
        put("/retail/member/MemberConfigActivity", MemberConfigActivity.class);
        // Unlike the other keys here, this path does not end in a class name, so it must be used
        // as written to reach MemberDetailDialogActivity.
        put("/retail/member/detail", MemberDetailDialogActivity.class);
        put("/retail/member/PayActivity", PayActivity.class);
        put("/retail/member/MemberBillActivity", MemberBillActivity.class);
    }
}
