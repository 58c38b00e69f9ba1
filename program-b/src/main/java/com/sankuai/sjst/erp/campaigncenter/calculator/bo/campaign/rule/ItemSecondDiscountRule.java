/*
 * Holds the SKU ids and integer discount for a rule treated as an nth-item discount, with
 * Lombok-generated accessors and value equality.
 */
package com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.rule;

import java.util.List;

import lombok.AccessLevel;
import lombok.Data;
import lombok.experimental.FieldDefaults;

@Data
@FieldDefaults(level = AccessLevel.PRIVATE)
//等效 商品第n件折扣规则
public class ItemSecondDiscountRule {

    /**
     * 商品sku
     */
    List<Long> skuIds;

    /**
     * 商品折扣
     */
    int discountValue;
}
