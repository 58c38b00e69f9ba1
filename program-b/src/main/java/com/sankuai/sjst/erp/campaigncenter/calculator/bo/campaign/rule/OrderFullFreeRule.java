/*
 * Holds a full-order free-gift rule: category ids, threshold levels each giving free SKU ids and a
 * count, and one separately held level.
 */
package com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.rule;

import java.math.BigDecimal;
import java.util.List;

import lombok.AccessLevel;
import lombok.Data;
import lombok.experimental.FieldDefaults;

@Data
@FieldDefaults(level = AccessLevel.PRIVATE)
public class OrderFullFreeRule {

    //参与满赠的商品所属品类 (全单传所有品类列表)
    List<Long> cateIds;

    List<OrderFullFreeLevel> levels;

    OrderFullFreeLevel availableLevel;

    @Data
    @FieldDefaults(level = AccessLevel.PRIVATE)
    public static class OrderFullFreeLevel {
        long threshold;

        List<Long> freeSkuIds;

        /**
         * Unlike freeCount in ItemBuyFreeRule, this has no default and stays null until set.
         */
        BigDecimal freeCount;
    }
}
