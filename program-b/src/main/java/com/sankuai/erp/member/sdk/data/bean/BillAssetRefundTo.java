/*
 * Holds the result of a stored-value refund in public fields: who the member is, the refunded
 * amounts and balances, and when and how the refund was paid.
 */
package com.sankuai.erp.member.sdk.data.bean;

/**
 * 储值消费退款结果pojo
 */
@SuppressWarnings("unused")
public class BillAssetRefundTo {

    public String mobile;

    public String customerName;

    public String customerId;

    // 储值退款的金额，该金额包括：汇总（储值消费退款、充值退款、过往部分储值消费退款）
    public long amount;

    public long asset;

    public long point;

    // 退款金额中储值退款的储值金额
    public long amountDeposite;

    // 退款时间
    public long refundTime;

    // 支付类型
    public int payType;

    public String payTypeName;

    // 买单类型：-1:会员退款未知支付类型；other：支付类型
    static final public int MEMBER_REFUND_PAY_TYPE = -1;
}
