/*
 * Holds a full-order reduction rule: category ids, threshold levels each pairing a long threshold
 * with a long reduction value, and one separately held level.
 */
package com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.rule;

import java.util.List;

import lombok.AccessLevel;
import lombok.Data;
import lombok.experimental.FieldDefaults;

@Data
@FieldDefaults(level = AccessLevel.PRIVATE)
public class OrderFullReduceRule {
    //参与满减的商品所属品类 (全单满减传所有品类列表)
    List<Long> cateIds;

    List<OrderFullReduceLevel> levels;

    OrderFullReduceLevel availableLevel;

    @Data
    @FieldDefaults(level = AccessLevel.PRIVATE)
    public static class OrderFullReduceLevel {
        long threshold;
        long reduceValue;
    }
}
