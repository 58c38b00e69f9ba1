/*
 * Describes one member transaction bill through private fields, each with a getter and setter,
 * plus two named subType codes. type picks the ledger (stored value, points or coupons), and
 * subType picks the kind of entry within it. Totals are split per payment channel. Getters return
 * fields as they are, lists included, and every reference field, including the two Boolean flags,
 * stays null until it is set.
 */
package com.sankuai.erp.member.sdk.data.bean;

import java.util.List;

/**
 * 储值交易单详情
 */
@SuppressWarnings("unused")
public class MemberBillInfo {

    /**
     * Held as an int, while BillAssetRechargeResp keeps poiId as a long, so copying a value from
     * there into this field needs a cast.
     */
    private int poiId;// 门店ID

    private String poiName;// 门店名称

    /**
     * Same code that MemberBillRecord labels as a stored-value spend when type is 1.
     */
    public static final int SUB_TYPE_PAY = 101;

    /**
     * Same code that MemberBillRecord labels as a stored-value refund for type 1. The recharge
     * codes 201 to 204 that it also knows have no constant here.
     */
    public static final int SUB_TYPE_REFUND = 102;

    private int type;// 交易类型，1-储值交易，2积分交易，3优惠券交易

    private int subType;// 交易明细类型

    private String originBillId;// 原订单ID,退款单后该字段用来关联退款订单（做过会员操作才会有，MD项目订单也会有，需要在tps项目里关联真正堂食订单）

    private long payTime;// 交易时间

    private String memberNo;// 会员编号

    /**
     * A boxed Boolean, so it can be null; getMember hands back that null, and unboxing it into a
     * boolean throws a NullPointerException.
     */
    private Boolean isMember;//是否是会员交易

    private int operator;// 操作人ID

    private String operatorName;// 操作人名称

    private long amount;// 交易总金额

    private long excludeAmt;// 不参与折扣金额

    private int discount;// 储值消费对应的折扣

    private long discountAmt;// 折扣总金额

    private long dishCouponAmt;// 菜品券总金额

    private long cashCouponAmt;// 代金券总金额

    private long assetAmt;// 余额总支付金额

    private long pointAmt;// 积分总支付金额

    private long depositAmt;// 押金总支付金额

    private int payType;// 支付方式类型,1微信,2支付宝，3现金,4银行卡,5商户折扣,6免单,100储值,200余额,201赠送余额,202押金,400积分,500抵用券,501菜品抵用券,502代金抵用券

    /**
     * A list of payment codes kept next to the single payType; nothing in this class keeps the two
     * in step.
     */
    private List<Integer> payTypes;

    private String payTypeName;// 支付类型名称

    private long depositAssetAmt;// 押金总金额

    private long grantAssetAmt;// 赠送总金额

    private String dishCouponName;// 使用菜品优惠券名称

    private String cashCouponName;// 使用代金优惠券名称

    private int payStatus;// 退款状态;1:支付成功未退款，2：存在退款，3，存在部分退款，4，全额退款

    private int canRefund;// 是否支持退款 (0-不支持，1-支持，据此控制显示和点击为亮灰)

    private String remark;// 备注

    private String mobile;// 会员手机号码

    private String id;// 账单ID

    private long grantCouponAmt;// 赠送优惠券金额

    private long grantPoint;// 赠送积分

    private long asset;// 储值余额

    private long point;// 储值积分

    private List<String> coupons;// 优惠券

    private String customerName;// 昵称

    /**
     * Boxed like isMember, so a missing value is null rather than false.
     */
    private Boolean isOnline;// 是否开通线下交易权限

    private String levelName;// 会员等级名称

    private String orderId;// 原订单ID

    private long orderMoney;// 订单原金额

    private long smallChange;// 储值折扣抹零金额

    private long pointNum;// 交易积分（整数）

    private long grantExperience;// 赠送经验

    private String wechatNo;// 会员微信号

    /**
     * A long here, while BillAssetRechargeResp and Member keep customerId as a String, so moving
     * the value between them needs parsing or String.valueOf.
     */
    private long customerId;// 会员ID

    /**
     * Returns 0 when nothing was set, since the field is a primitive with no null state.
     */
    public int getPoiId() {
        return poiId;
    }

    public void setPoiId(int poiId) {
        this.poiId = poiId;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    /**
     * Returns 0 when unset, which matches none of the three ledger codes listed on the field.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public String getOriginBillId() {
        return originBillId;
    }

    public void setOriginBillId(String originBillId) {
        this.originBillId = originBillId;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public String getMemberNo() {
        return memberNo;
    }

    public void setMemberNo(String memberNo) {
        this.memberNo = memberNo;
    }

    /**
     * Named getMember rather than getIsMember, so tools that derive property names from accessors
     * see a property called member.
     */
    public Boolean getMember() {
        return isMember;
    }

    /**
     * Assigns isMember without "this.", which works because the parameter is named member and does
     * not hide the field.
     */
    public void setMember(Boolean member) {
        isMember = member;
    }

    public int getOperator() {
        return operator;
    }

    public void setOperator(int operator) {
        this.operator = operator;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public long getExcludeAmt() {
        return excludeAmt;
    }

    public void setExcludeAmt(long excludeAmt) {
        this.excludeAmt = excludeAmt;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public long getDiscountAmt() {
        return discountAmt;
    }

    public void setDiscountAmt(long discountAmt) {
        this.discountAmt = discountAmt;
    }

    public long getDishCouponAmt() {
        return dishCouponAmt;
    }

    public void setDishCouponAmt(long dishCouponAmt) {
        this.dishCouponAmt = dishCouponAmt;
    }

    public long getCashCouponAmt() {
        return cashCouponAmt;
    }

    public void setCashCouponAmt(long cashCouponAmt) {
        this.cashCouponAmt = cashCouponAmt;
    }

    public long getAssetAmt() {
        return assetAmt;
    }

    public void setAssetAmt(long assetAmt) {
        this.assetAmt = assetAmt;
    }

    public long getPointAmt() {
        return pointAmt;
    }

    public void setPointAmt(long pointAmt) {
        this.pointAmt = pointAmt;
    }

    public long getDepositAmt() {
        return depositAmt;
    }

    public void setDepositAmt(long depositAmt) {
        this.depositAmt = depositAmt;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    /**
     * Returns the stored list itself, so a caller who changes it changes this bill; the result is
     * null until setPayTypes is called.
     */
    public List<Integer> getPayTypes() {
        return payTypes;
    }

    public void setPayTypes(List<Integer> payTypes) {
        this.payTypes = payTypes;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }

    public long getDepositAssetAmt() {
        return depositAssetAmt;
    }

    public void setDepositAssetAmt(long depositAssetAmt) {
        this.depositAssetAmt = depositAssetAmt;
    }

    public long getGrantAssetAmt() {
        return grantAssetAmt;
    }

    public void setGrantAssetAmt(long grantAssetAmt) {
        this.grantAssetAmt = grantAssetAmt;
    }

    public String getDishCouponName() {
        return dishCouponName;
    }

    public void setDishCouponName(String dishCouponName) {
        this.dishCouponName = dishCouponName;
    }

    public String getCashCouponName() {
        return cashCouponName;
    }

    public void setCashCouponName(String cashCouponName) {
        this.cashCouponName = cashCouponName;
    }

    public int getPayStatus() {
        return payStatus;
    }

    /**
     * Stores any int without a check, including values outside the four states listed on the
     * field.
     */
    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public int getCanRefund() {
        return canRefund;
    }

    /**
     * Stores any int; only 0 and 1 are described on the field.
     */
    public void setCanRefund(int canRefund) {
        this.canRefund = canRefund;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getGrantCouponAmt() {
        return grantCouponAmt;
    }

    public void setGrantCouponAmt(long grantCouponAmt) {
        this.grantCouponAmt = grantCouponAmt;
    }

    public long getGrantPoint() {
        return grantPoint;
    }

    public void setGrantPoint(long grantPoint) {
        this.grantPoint = grantPoint;
    }

    public long getAsset() {
        return asset;
    }

    public void setAsset(long asset) {
        this.asset = asset;
    }

    public long getPoint() {
        return point;
    }

    public void setPoint(long point) {
        this.point = point;
    }

    /**
     * Returns the coupon list by reference, or null when none was set.
     */
    public List<String> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<String> coupons) {
        this.coupons = coupons;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    /**
     * Returns the boxed isOnline value, which may be null, so callers should test it with
     * Boolean.TRUE.equals or check for null first.
     */
    public Boolean getOnline() {
        return isOnline;
    }

    public void setOnline(Boolean online) {
        isOnline = online;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public long getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(long orderMoney) {
        this.orderMoney = orderMoney;
    }

    public long getSmallChange() {
        return smallChange;
    }

    public void setSmallChange(long smallChange) {
        this.smallChange = smallChange;
    }

    public long getPointNum() {
        return pointNum;
    }

    public void setPointNum(long pointNum) {
        this.pointNum = pointNum;
    }

    public long getGrantExperience() {
        return grantExperience;
    }

    public void setGrantExperience(long grantExperience) {
        this.grantExperience = grantExperience;
    }

    public String getWechatNo() {
        return wechatNo;
    }

    public void setWechatNo(String wechatNo) {
        this.wechatNo = wechatNo;
    }

    /**
     * Returns 0 when no id was set, because the field is a primitive long.
     */
    public long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }



}
