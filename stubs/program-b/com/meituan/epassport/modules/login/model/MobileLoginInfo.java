// Stand-in for the sign-in SDK's MobileLoginInfo: a phone number and the SMS code sent to it.
package com.meituan.epassport.modules.login.model;

public class MobileLoginInfo {
    private String mobile;
    private String smsCode;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }
}
