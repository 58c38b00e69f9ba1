package com.sankuai.erp.retail.business.data.bean.order.tradehistory;

import java.io.Serializable;
import java.util.List;

/**
 * 支付记录
 *
 */
public class OrderTradeHistoryResponse implements Serializable {

    /** 总行数 */
    public int count;

    /** 支付订单列表 */
    public List<PayOrderResult> payOrders;
}
