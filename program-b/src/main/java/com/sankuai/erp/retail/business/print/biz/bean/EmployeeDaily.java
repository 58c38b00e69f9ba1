/*
 * Per-cashier daily totals for a report ticket, with amounts as strings and a breakdown per
 * payment method.
 */
package com.sankuai.erp.retail.business.print.biz.bean;

import java.util.List;

public class EmployeeDaily {//各个收银员的每日收银结算
    public String employee;
    public String totalAmount;// 订单实收总额
    public String totalOderNum;// 订单总数量
    public List<PayMethodDetail> payMethodDetailList;// 按收款方式汇总
}
