/*
 * Groups a name, a boolean status and a list of MemberRechargeRule entries.
 */
package com.sankuai.erp.member.sdk.data.bean;

import java.util.List;

public class MemberRechargeRuleBean {
    public String name;
    public boolean status;
    public List<MemberRechargeRule> subRules;
}
