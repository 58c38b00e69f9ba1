/*
 * Holds a whole-order discount rule: included category ids, excluded category and SKU id lists,
 * and an integer discount value.
 */
package com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.rule;

import java.util.List;

import lombok.AccessLevel;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;
import lombok.experimental.FieldDefaults;

/**
 * Read-only through Lombok: getters, equals, hashCode and toString are generated, setters are not.
 */
@Getter
@EqualsAndHashCode
@ToString
@FieldDefaults(level = AccessLevel.PRIVATE)
public class OrderDiscountRule {

    /**
     * 商品所属品类
     */
    List<Long> cateIds;

    /**
     * 全单排除品类
     */
    List<Long> excludeCateIds;

    /**
     * 排除商品列表
     */
    List<Long> excludeSkuIds;

    /**
     * 折扣力度
     */
    int discountValue;

}
