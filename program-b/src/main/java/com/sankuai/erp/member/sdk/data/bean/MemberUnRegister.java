/*
 * Pairs a success flag with a MemberBillInfo, as public fields only.
 */
package com.sankuai.erp.member.sdk.data.bean;

public class MemberUnRegister {
    public boolean isSuccess;
    public MemberBillInfo bill;
}
