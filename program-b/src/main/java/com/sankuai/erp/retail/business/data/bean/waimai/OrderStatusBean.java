package com.sankuai.erp.retail.business.data.bean.waimai;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * Order count of one order status (/api/v1/wm/orders/aggregate), with the counts per delivery
 * time type inside that status.
 */
public class OrderStatusBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int status;
    private int count;
    private List<DeliveryTimeTypeCount> deliveryTimeAggregation;

    public int getStatus() {
        return status;
    }

    public int getCount() {
        return count;
    }

    public List<DeliveryTimeTypeCount> getDeliveryTimeAggregation() {
        return deliveryTimeAggregation;
    }

    /**
     * Order count of one delivery time type.
     */
    public static class DeliveryTimeTypeCount {
        public static ChangeQuickRedirect changeQuickRedirect;

        private int deliveryTimeType;
        private int count;

        public int getDeliveryTimeType() {
            return deliveryTimeType;
        }

        public int getCount() {
            return count;
        }
    }
}
