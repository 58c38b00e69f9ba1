/*
 * Holds SKU ids and a long reduction amount for the nth-item reduction rule.
 */
package com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.rule;

import java.util.List;

import lombok.AccessLevel;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;
import lombok.experimental.FieldDefaults;

/**
 * Getters only, no setters: outside code has no direct way to assign these private fields.
 */
@Getter
@EqualsAndHashCode
@ToString
@FieldDefaults(level = AccessLevel.PRIVATE)
//等效 第N件减规则
public class ItemSecondReduceRule {

    /**
     * 商品sku
     */
    List<Long> skuIds;

    /**
     * 第n件立减
     */
    long reduceValue;
}
