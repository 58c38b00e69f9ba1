/*
 * Three member counters as public fields, with no methods or checks.
 */
package com.sankuai.erp.member.sdk.data.bean;

public class MemberStatics {
    public int allMemberCount;
    public int applyMemberCount;
    public int newMemberCount;
}
