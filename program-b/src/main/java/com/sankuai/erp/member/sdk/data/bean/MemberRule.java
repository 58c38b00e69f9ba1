/*
 * Holds member reward and point rules, with every value kept as a String and exposed both as
 * public fields and through getters and setters. clone gives a shallow copy through Object.clone.
 * Because all fields are immutable Strings, changing a field on the copy does not affect the
 * original.
 */
package com.sankuai.erp.member.sdk.data.bean;

public class MemberRule implements Cloneable {
    public String openCardExp; //开卡奖励经验
    public String openCardPoint;//开卡奖励积分
    public String payBaseMoney;//消费基准金额
    public String rewardPayExp;//消费奖励经验
    public String rewardPayPoint;//消费奖励积分
    public String chargeBaseMoney;//充值基准金额
    public String rewardChargeExp;//充值奖励经验
    public String rewardChargePoint;//充值奖励积分
    public String useRate;// 积分使用规则
    public String cashRate;// 积分兑换规则
    /**
     * Kept as a String, not a boolean. Nothing in this class sets it by itself.
     */
    public String isUpdated; //规则是否被修改

    /**
     * Returns Object, so callers cast the result to MemberRule. The class implements Cloneable, so
     * super.clone does not throw here; if it did, null would be returned.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = (MemberRule) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    /**
     * Leaves every field null. Nothing is parsed or checked, so a rule may be only partly filled.
     */
    public MemberRule() {

    }

    public String getOpenCardExp() {
        return openCardExp;
    }

    public void setOpenCardExp(String openCardExp) {
        this.openCardExp = openCardExp;
    }

    public String getOpenCardPoint() {
        return openCardPoint;
    }

    public void setOpenCardPoint(String openCardPoint) {
        this.openCardPoint = openCardPoint;
    }

    public String getPayBaseMoney() {
        return payBaseMoney;
    }

    public void setPayBaseMoney(String payBaseMoney) {
        this.payBaseMoney = payBaseMoney;
    }

    public String getRewardPayPoint() {
        return rewardPayPoint;
    }

    public void setRewardPayPoint(String rewardPayPoint) {
        this.rewardPayPoint = rewardPayPoint;
    }

    public String getRewardPayExp() {
        return rewardPayExp;
    }

    public void setRewardPayExp(String rewardPayExp) {
        this.rewardPayExp = rewardPayExp;
    }

    public String getChargeBaseMoney() {
        return chargeBaseMoney;
    }

    public void setChargeBaseMoney(String chargeBaseMoney) {
        this.chargeBaseMoney = chargeBaseMoney;
    }

    public String getRewardChargePoint() {
        return rewardChargePoint;
    }

    public void setRewardChargePoint(String rewardChargePoint) {
        this.rewardChargePoint = rewardChargePoint;
    }

    public String getRewardChargeExp() {
        return rewardChargeExp;
    }

    public void setRewardChargeExp(String rewardChargeExp) {
        this.rewardChargeExp = rewardChargeExp;
    }

    public String getCashRate() {
        return cashRate;
    }

    public void setCashRate(String cashRate) {
        this.cashRate = cashRate;
    }

    public String getUseRate() {
        return useRate;
    }

    public void setUseRate(String useRate) {
        this.useRate = useRate;
    }

    public String getIsUpdated() {
        return isUpdated;
    }

    public void setIsUpdated(String isUpdated) {
        this.isUpdated = isUpdated;
    }

}
