/*
 * Holds a customer and their old and new card numbers for a card change, with type starting at 1.
 */
package com.sankuai.erp.member.sdk.data.bean;

public class MemberChangeCard {

    public Long customerId;

    // 原会员卡卡号
    public String memberNo;

    // 转卡后会员卡卡号
    public String newMemberNo;

    public Short type = 1;
}
