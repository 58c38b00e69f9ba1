/*
 * Holds one row of the rules table: the recharge amount, the gift value read by mode, and its
 * database id.
 */
package com.ixsalia.member.setting.bonususagerules;

public class UsageRule {
    public double rechargeAmount;
    public double giftAmount;
    public long id;

    public UsageRule(double rechargeAmount, double giftAmount, long id) {
        this.rechargeAmount = rechargeAmount;
        this.giftAmount = giftAmount;
        this.id = id;
    }
}
