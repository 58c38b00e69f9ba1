package com.sankuai.erp.member.sdk.data.bean;

/**
 * Answer of a member password reset, set or check.
 */
public class MemberPwdResponse {

    private boolean result;

    public boolean getResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
