/*
 * Mutable holder that groups the order number, refund payment items, refund data and refund order
 * comment; of these, only items starts non-null.
 */
package com.sankuai.erp.retail.business.originalrefund;

import com.sankuai.erp.retail.business.viewmodel.PayItemViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据状态
 */
public class OriginalRefundState {
    public String orderNo;
    // 退款支付方式数据
    public List<PayItemViewModel> items = new ArrayList<>();
    public OriginalRefundData data;
    // 退款单备注
    public String orderComment;
}
