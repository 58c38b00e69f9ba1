/*
 * Public-field form for creating a member: type and payType are final and always 1, conditionType
 * starts at 1, and the other fields keep Java defaults until assigned.
 */
package com.sankuai.erp.member.sdk.data.bean;

/**
 *
 * 新建用户
 */
public class MemberCreate {
    public final int type = 1;
    public final int payType = 1;
    public int subRuleId, exclude, chargeMoney, payIn;
    public String mobile;
    public int conditionType = 1;
    public String name, addr, email, career, cardNO = "", payPwd, billId, idCard;
    public Integer memberLevelId;
    public int gender;
    public long birthday;
}
