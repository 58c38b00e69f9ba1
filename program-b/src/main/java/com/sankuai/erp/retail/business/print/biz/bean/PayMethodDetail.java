package com.sankuai.erp.retail.business.print.biz.bean;

/**
 * 支付方式类
 *
 */

public class PayMethodDetail {//分方式的订单金额明细汇总
    /**
     * Also used for refund breakdowns, one entry per method name.
     */
    public String payMethod; // 收款方式名称
    public String payMethodAmount; //该收款方式收银的总金额
    public String payMethodOderNum; // 该收款方式对应的订单数量
}
