/*
 * Plain holder of SMS balances, amounts and phone, all as strings.
 */
package com.ixsalia.member.setting.sms;

public class SmsBalanceInfo {
    public String balance;
    public String giftBalance;
    public String chargeAmount;
    public String giftAmount;
    public String phone;
}
