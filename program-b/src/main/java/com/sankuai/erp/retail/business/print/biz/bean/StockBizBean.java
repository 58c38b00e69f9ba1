package com.sankuai.erp.retail.business.print.biz.bean;

import java.util.List;

/**
 * 出入库小票
 *
 */
public class StockBizBean {
    public String ticketName;//小票名称
    public String orderNo;//订单号
    public String time;//出入库时间
    public String employee;//员工
    public String totalAmount;//菜品总价
    public List<Dish> goodsList;//菜品列表
    public String totalNum;//菜品总量
    /**
     * Supplier and reason default to empty strings, so they are never null when unset.
     */
    public String supplier = "";//供应商
    public String reason = "";//原因
}
