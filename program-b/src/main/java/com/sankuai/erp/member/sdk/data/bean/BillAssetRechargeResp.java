/*
 * Carries the result of a stored-value recharge as plain public fields that are assigned and read
 * directly; toString is its only method. The field names match those in MemberBillInfo, but
 * several types differ. Here customerId is a String, while poiId, operator and payStatus are long.
 * isMember and isOnline are primitive booleans, so an unset value reads as 0 or false rather than
 * null.
 */
package com.sankuai.erp.member.sdk.data.bean;

import java.util.List;

/**
 * 充值结果
 */
@SuppressWarnings({"unused", "CanBeFinal"})
public class BillAssetRechargeResp {
    public long poiId;
    public String poiName;
    public long type;
    public long subType;
    public String originBillId;
    public long payTime;
    public String memberNo;
    public boolean isMember;
    public long operator;
    public String operatorName;
    public long amount;//储值金额，微信、支付宝、现金。
    public long excludeAmt;//不参与折扣金额
    public long discount;
    public long discountAmt;
    public long dishCouponAmt;
    public long cashCouponAmt;
    public long assetAmt;
    public long pointAmt;
    public long depositAmt;
    public int payType;
    public List<Integer> payTypes;
    public String payTypeName;
    public long depositAssetAmt;
    public long grantAssetAmt;
    public String dishCouponName;
    public String cashCouponName;
    public long payStatus;
    // Held as a number, not a boolean; MemberBillRecord treats only the value 1 as refundable for
    // its own field of this name.
    public long canRefund;
    public String remark;
    public String mobile;
    public String id;
    public long grantCouponAmt;
    // An int here, while grantPoint in MemberBillInfo is a long.
    public int grantPoint;
    public long asset;
    public long point;
    public List<String> coupons;
    public String customerName;
    public boolean isOnline;
    public String levelName;
    public String orderId;
    public long orderMoney;
    public long smallChange;
    public long pointNum;
    public long grantExperience;
    public String wechatNo;
    public String customerId;

    // Lists every field in declaration order inside BillAssetRechargeResp{...}. String fields are
    // wrapped in single quotes, so a null string prints as 'null'. payTypes and coupons print
    // through the list's own toString, or as null when they were never set.
    @Override
    public String toString() {
        return "BillAssetRechargeResp{" +
                "poiId=" + poiId +
                ", poiName='" + poiName + '\'' +
                ", type=" + type +
                ", subType=" + subType +
                ", originBillId='" + originBillId + '\'' +
                ", payTime=" + payTime +
                ", memberNo='" + memberNo + '\'' +
                ", isMember=" + isMember +
                ", operator=" + operator +
                ", operatorName='" + operatorName + '\'' +
                ", amount=" + amount +
                ", excludeAmt=" + excludeAmt +
                ", discount=" + discount +
                ", discountAmt=" + discountAmt +
                ", dishCouponAmt=" + dishCouponAmt +
                ", cashCouponAmt=" + cashCouponAmt +
                ", assetAmt=" + assetAmt +
                ", pointAmt=" + pointAmt +
                ", depositAmt=" + depositAmt +
                ", payType=" + payType +
                ", payTypes=" + payTypes +
                ", payTypeName='" + payTypeName + '\'' +
                ", depositAssetAmt=" + depositAssetAmt +
                ", grantAssetAmt=" + grantAssetAmt +
                ", dishCouponName='" + dishCouponName + '\'' +
                ", cashCouponName='" + cashCouponName + '\'' +
                ", payStatus=" + payStatus +
                ", canRefund=" + canRefund +
                ", remark='" + remark + '\'' +
                ", mobile='" + mobile + '\'' +
                ", id='" + id + '\'' +
                ", grantCouponAmt=" + grantCouponAmt +
                ", grantPoint=" + grantPoint +
                ", asset=" + asset +
                ", point=" + point +
                ", coupons=" + coupons +
                ", customerName='" + customerName + '\'' +
                ", isOnline=" + isOnline +
                ", levelName='" + levelName + '\'' +
                ", orderId='" + orderId + '\'' +
                ", orderMoney=" + orderMoney +
                ", smallChange=" + smallChange +
                ", pointNum=" + pointNum +
                ", grantExperience=" + grantExperience +
                ", wechatNo='" + wechatNo + '\'' +
                ", customerId='" + customerId + '\'' +
                '}';
    }
}
