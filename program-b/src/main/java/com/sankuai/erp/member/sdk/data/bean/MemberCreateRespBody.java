package com.sankuai.erp.member.sdk.data.bean;

/**
 * Answer of a member creation: the new member's id and mobile.
 */
public class MemberCreateRespBody {

    private String customerId;

    private String mobile;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
