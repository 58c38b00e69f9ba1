/*
 * Static helpers that compute figures from an order: the number of goods in it, and the amount
 * actually paid by one payment, with change taken off cash payments.
 */
package com.sankuai.erp.retail.business.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.CollectionUtils;
import com.sankuai.erp.retail.business.data.bean.order.BaseOrder;
import com.sankuai.erp.retail.business.data.bean.order.OrderGoodsItem;
import com.sankuai.erp.retail.business.data.bean.order.OrderPayment;

import java.util.List;

/**
 * 订单统计工具函数
 *
 */
public final class OrderStatistics {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 统计商品项数量
     */
    public static int countGoodsItems(final BaseOrder order) {


        if(PatchProxy.isSupport(new Object[]{order},null,changeQuickRedirect,true,"a21a73a15b2e6c4ede7d983a496314ee",4611686018427387904L,new Class[]{BaseOrder.class},Integer.TYPE)){
            return ((Integer)PatchProxy.accessDispatch(new Object[]{order},null,changeQuickRedirect,true,"a21a73a15b2e6c4ede7d983a496314ee",new Class[]{BaseOrder.class},Integer.TYPE));
        }

        // A null order and an empty item list both give 0.
        if (order == null) {
            return 0;
        }
        final List<OrderGoodsItem> goodsItems = order.getOrderGoodsItems();
        if (CollectionUtils.isAnyEmpty(goodsItems)) {
            return 0;
        }
        int count = 0;
        for (final OrderGoodsItem item : goodsItems) {
            // Items of type 2 count as one each, whatever their count; every other item adds its
            // count cast to int. For example, a type-2 item of count 3 plus a type-1 item of count
            // 2 gives 1 + 2 = 3.
            if (item.getType() == 2) {
                count++;
            } else {
                count += (int) item.getCount();
            }
        }
        return count;
    }

    /**
     * 获取实际支付金额
     * @param payment 支付信息
     * @param order 订单实体
     * @return 实际支付现金/银行卡/支付金额
     */
    public static long getActualPaid(OrderPayment payment, BaseOrder order) {


        if(PatchProxy.isSupport(new Object[]{payment,order},null,changeQuickRedirect,true,"3b64135b6e36f1ed596959c1ae0e1532",4611686018427387904L,new Class[]{OrderPayment.class,BaseOrder.class},Long.TYPE)){
            return ((Long)PatchProxy.accessDispatch(new Object[]{payment,order},null,changeQuickRedirect,true,"3b64135b6e36f1ed596959c1ae0e1532",new Class[]{OrderPayment.class,BaseOrder.class},Long.TYPE));
        }
        // 现金支付扣减找零
        if (payment.getPayType() == 1) {
            // For example, paid 10000 with change 2000 returns 8000; other pay types return the
            // paid amount unchanged.
            return payment.getPayed() - order.getChangeOddment();
        }
        return payment.getPayed();
    }
}
