package com.sankuai.erp.retail.business.print.biz.bean;

import java.util.List;

/**
 * 外卖退单小票
 *
 */
public class TakeoutRefundsBizBean {
    public String date; // 日期
    public String time; // 时间
    public String employee; // 员工
    public List<Dish> dishList;// 菜品列表
    public String wmViewOrderId;//订单号
    /**
     * Note defaults to empty. The other fields stay null until set.
     */
    public String note = "";//备注
}
