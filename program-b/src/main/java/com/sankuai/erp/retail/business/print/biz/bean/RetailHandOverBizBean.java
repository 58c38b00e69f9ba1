package com.sankuai.erp.retail.business.print.biz.bean;

import java.util.List;

public class RetailHandOverBizBean {//交接班小票的打印详情


    public String shopName;// 商户名
    public String startTime;// 起始时间
    public String endTime;// 结束时间
    public String operator;// 操作员
    public String employees; // 营业员

    public String saleAmount; // 售卖金额

    public String memberAmount;// 会员折扣
    public String cashAmount;
    public String autoOddmentAmount; //抹零自动改价
    /**
     * Deprecated but still present, like refundsGoodsNum and refundsOderNum.
     */
    @Deprecated
    public String refundsCash; //现金退款（废弃字段）

    public String totalAmount;// 营业总额
    public String totalOderNum; //订单总数
    public String payedAmount;// 收款金额
    public String payedOderNum;// 收款订单
    /**
     * Takings by payment method. refundsMethodDetailList holds refunds in the same shape.
     */
    public List<PayMethodDetail> payMethodDetailList;// 按收款方式汇总

    //退款
    public String totalRefundAmount; //退款金额总计
    public String totalRefundOderNum; //退款订单

    @Deprecated
    public String refundsGoodsNum; // 商品退款（废弃字段）
    @Deprecated
    public String refundsOderNum; // 订单退款（废弃字段）

    /**
     * The manual counterpart of autoOddmentAmount.
     */
    public String oddmentAmount;// 抹零手动改价金额
    public List<PayMethodDetail> refundsMethodDetailList;// 按支付方式退款汇总

}
