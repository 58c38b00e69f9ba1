/*
 * Plain holder pairing a list of SKU ids with an integer discount value; Lombok's @Data supplies
 * accessors and value equality.
 */
package com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.rule;

import java.util.List;

import lombok.AccessLevel;
import lombok.Data;
import lombok.experimental.FieldDefaults;

@Data
@FieldDefaults(level = AccessLevel.PRIVATE)
public class ItemDiscountRule {

    /**
     * 商品sku
     */
    List<Long> skuIds;

    /**
     * 商品折扣
     */
    int discountValue;

}
