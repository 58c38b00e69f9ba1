/*
 * Holds a member's balances, points and experience behind getters and setters, and each getter
 * returns the stored value or list as is. coupons and allCoupons are lists of MemberAssets, so one
 * object can nest card entries that have this same shape.
 */
package com.sankuai.erp.member.sdk.data.bean;

import java.util.List;

/**
 * 会员资产
 *
 */

public class MemberAssets {

    private String memberNo;    // 会员编号
    private long point;     // 积分
    private long asset; //余额
    private long depositAsset; // 充值资产(储值)
    private long grantAsset;    // 赠送资产(赠送)
    //会员卡列表
    private List<MemberAssets> coupons;
    //本店会员卡列表
    private List<MemberAssets> allCoupons;
    private long accumulatedPoint;  // 累积积分
    private long accumulatedAsset;  // 累积余额
    // 累计赠送余额
    private long accumulatedGrantAsset;

    public long getAccumulatedGrantAsset() {
        return accumulatedGrantAsset;
    }

    public void setAccumulatedGrantAsset(long accumulatedGrantAsset) {
        this.accumulatedGrantAsset = accumulatedGrantAsset;
    }

    // 会员经验值
    private long experience;

    public String getMemberNo() {
        return memberNo;
    }

    public void setMemberNo(String memberNo) {
        this.memberNo = memberNo;
    }

    public long getPoint() {
        return point;
    }

    public void setPoint(long point) {
        this.point = point;
    }

    public long getAsset() {
        return asset;
    }

    public void setAsset(long asset) {
        this.asset = asset;
    }

    public long getDepositAsset() {
        return depositAsset;
    }

    /**
     * Takes an int although the field and getter are long, so values outside the int range cannot
     * be set through this method. setGrantAsset, setAccumulatedPoint and setExperience take an int
     * in the same way.
     */
    public void setDepositAsset(int depositAsset) {
        this.depositAsset = depositAsset;
    }

    public long getGrantAsset() {
        return grantAsset;
    }

    public void setGrantAsset(int grantAsset) {
        this.grantAsset = grantAsset;
    }

    /**
     * Returns the list itself, not a copy, so changes made by a caller show up in this object; the
     * field is null until setCoupons runs.
     */
    public List<MemberAssets> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<MemberAssets> coupons) {
        this.coupons = coupons;
    }

    /**
     * Like getCoupons, this returns the stored list by reference, or null when none was set.
     */
    public List<MemberAssets> getAllCoupons() {
        return allCoupons;
    }

    public void setAllCoupons(List<MemberAssets> allCoupons) {
        this.allCoupons = allCoupons;
    }

    public long getAccumulatedPoint() {
        return accumulatedPoint;
    }

    public void setAccumulatedPoint(int accumulatedPoint) {
        this.accumulatedPoint = accumulatedPoint;
    }

    public long getAccumulatedAsset() {
        return accumulatedAsset;
    }

    public void setAccumulatedAsset(long accumulatedAsset) {
        this.accumulatedAsset = accumulatedAsset;
    }

    public long getExperience() {
        return experience;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }
}
