/*
 * Builds the request body for checking a member password. create parses the customer id to a long
 * and stores only the MemberMD5 digest of the password.
 */
package com.sankuai.erp.member.sdk.data.bean;

import com.google.gson.annotations.SerializedName;
import com.sankuai.erp.member.sdk.utils.MemberMD5;

public class MemberPwdVerifyReq {
    @SerializedName("customerId")
    private long customerId;
    @SerializedName("pwd")
    private String pwd;

    /**
     * A null or unparsable customer id becomes 0. A null pwd throws from getBytes before any
     * request is made.
     */
    public static MemberPwdVerifyReq create(String customerId, String pwd) {
        long customerIdValue = 0;
        try {
            customerIdValue = Long.parseLong(customerId);
        } catch (Exception ignore) {

        }
        MemberPwdVerifyReq req = new MemberPwdVerifyReq();
        req.setCustomerId(customerIdValue);
        req.setPwd(MemberMD5.getMessageDigest(pwd.getBytes()));
        return req;
    }

    public long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
