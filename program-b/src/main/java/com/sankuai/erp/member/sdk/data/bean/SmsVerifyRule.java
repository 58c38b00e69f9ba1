/*
 * Carries the verification kind that a rule requires, matched against the TYPE_ constants 0, 1 and
 * 2.
 */
package com.sankuai.erp.member.sdk.data.bean;

/**
 * desc   : 短信校验规则Bean
 */
public class SmsVerifyRule {

    /**
     * 0:无需校验
     */
    public static final int TYPE_NONE = 0;
    /**
     * 1:短信验证
     */
    public static final int TYPE_SMS = 1;
    /**
     * 2:登录密码验证
     */
    public static final int TYPE_PWD = 2;

    /**
     * Defaults to 0, which is TYPE_NONE, when it is never set.
     */
    private int verifyType;

    public int getVerifyType() {
        return verifyType;
    }

    public void setVerifyType(int verifyType) {
        this.verifyType = verifyType;
    }
}
