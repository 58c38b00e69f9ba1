/*
 * Carries one order through the calculator: its items, its total and actual total prices, and its
 * item-campaign, order-campaign, coupon and point details.
 */
package com.sankuai.sjst.erp.campaigncenter.calculator.model;

import com.sankuai.sjst.erp.campaigncenter.calculator.bo.detail.ItemCampaignDetail;
import com.sankuai.sjst.erp.campaigncenter.calculator.bo.detail.OrderCampaignDetail;
import com.sankuai.sjst.erp.campaigncenter.calculator.bo.detail.PointDetail;
import lombok.AccessLevel;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.FieldDefaults;

import java.util.List;

/**
 * 计算引擎订单信息
 */
@FieldDefaults(level = AccessLevel.PRIVATE)
@Setter
@Getter
@EqualsAndHashCode
@ToString
public class OrderInfo {

    /**
     * session唯一id
     */
    String localId;
    /**
     * Prices are held as long values, as in ItemInfo, so no fractional amount is stored.
     */
    long totalPrice;
    long actualTotalPrice;
    List<ItemInfo> items;
    List<ItemCampaignDetail> itemCampaignDetails;
    OrderCampaignDetail orderCampaignDetail;
    /**
     * Coupon details are typed only as Object, so a caller must cast each entry before using it.
     */
    List<Object> couponDetails;
    PointDetail pointDetail;
}
