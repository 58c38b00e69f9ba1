/*
 * Plain holder pairing SKU ids with a long special-price amount, with Lombok-generated accessors
 * and value equality.
 */
package com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.rule;

import java.util.List;

import lombok.AccessLevel;
import lombok.Data;
import lombok.experimental.FieldDefaults;

@Data
@FieldDefaults(level = AccessLevel.PRIVATE)
public class ItemSpecialRule {

    /**
     * 商品sku
     */
    List<Long> skuIds;

    /**
     * 优惠金额
     */
    long specialPrice;

}
