package com.sankuai.erp.retail.business.data.bean.order.tradehistory;

import java.io.Serializable;

/**
 * 支付订单结果
 *
 */
public class PayOrderResult implements Serializable {

    /** 支付订单号 */
    public String orderNo;

    /** 租户ID */
    public int tenantId;

    /** 门店ID */
    public int poiId;

    /** 交易流水号 */
    public String tradeno;

    /** 订单来源 */
    public int source;

    /** 支付时间 */
    public long createdTime;

    /** 支付金额（分） */
    public int totalFee;

    /** 支付方式 */
    public int payType;

    /** 支付渠道（非必填项） */
    public String payChannel;

    /** 支付状态 */
    public int status;

    /** 支付方式名称 */
    public String payTypeName;

    /** 支付状态名称 */
    public String statusName;

}
