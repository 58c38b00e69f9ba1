/*
 * Plain holder of recharge and account fields, all kept as strings.
 */
package com.ixsalia.pay.request.recharge;

public class RechargeInfo {
    public String balance;
    public String chargeAmount;
    public String rechargeType;
    public String accountStatus;
    public String remark;
    public String phone;
}
