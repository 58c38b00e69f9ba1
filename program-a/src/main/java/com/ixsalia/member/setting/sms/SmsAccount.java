package com.ixsalia.member.setting.sms;

import java.io.Serializable;

/**
 * The shop's SMS account: messages left, the signature, and which member events send a notice.
 */
public class SmsAccount implements Serializable, Cloneable {

    /** 短信余量 */
    public int nSMSQuantityLeft;
    /** 是否开启短信通知 */
    public boolean openSmsNotice;
    /** 会员充值通知 */
    public boolean memberChargeNoticed;
    /** 会员消费通知 */
    public boolean memberConsumeNoticed;
    /** 微信验证通知 */
    public boolean weixinVerifyNoticed;
    /** 短信签名 */
    public String smsSign = "";
    public int smsSignIndex;

    @Override
    public SmsAccount clone() {
        try {
            return (SmsAccount) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
