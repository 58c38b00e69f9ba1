/*
 * Holds a multi-discount rule: one integer discount value plus a map from Long keys to Integer
 * discounts, exposed through Lombok getters only.
 */
package com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.rule;

import java.util.Map;

import lombok.AccessLevel;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;
import lombok.experimental.FieldDefaults;

@Getter
@EqualsAndHashCode
@ToString
@FieldDefaults(level = AccessLevel.PRIVATE)
//多折 规则
public class OrderMultiDiscountRule {

    //这个只算all品类
    int discountValue;

    Map<Long, Integer> cateDiscountMap;
}
