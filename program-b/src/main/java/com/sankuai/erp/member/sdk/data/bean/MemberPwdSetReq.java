/*
 * Builds the request body for setting a member password, with JSON field names fixed by
 * @SerializedName. create parses the customer id and replaces both passwords with their MemberMD5
 * digests, so the plain text is not held in the request.
 */
package com.sankuai.erp.member.sdk.data.bean;

import com.google.gson.annotations.SerializedName;
import com.sankuai.erp.member.sdk.utils.MemberMD5;

/**
 * 设置会员密码请求数据类
 */

public class MemberPwdSetReq {
    @SerializedName("customerId")
    private long customerId;
    @SerializedName("originalPwd")
    private String originalPwd;
    @SerializedName("newPwd")
    private String newPwd;

    /**
     * A customer id that fails to parse, such as null or "abc", leaves the value at 0 instead of
     * throwing, while "42" gives 42. old and now must be non-null because getBytes is called on
     * them, using the platform default charset.
     */
    public static MemberPwdSetReq create(String customerId, String old, String now) {
        long customerIdValue = 0;
        try {
            customerIdValue = Long.parseLong(customerId);
        } catch (Exception ignore) {

        }
        MemberPwdSetReq req = new MemberPwdSetReq();

        req.setCustomerId(customerIdValue);
        req.setOriginalPwd(MemberMD5.getMessageDigest(old.getBytes()));
        req.setNewPwd(MemberMD5.getMessageDigest(now.getBytes()));
        return req;
    }

    public long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }

    public String getOriginalPwd() {
        return originalPwd;
    }

    public void setOriginalPwd(String originalPwd) {
        this.originalPwd = originalPwd;
    }

    public String getNewPwd() {
        return newPwd;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }
}
