/*
 * Plain holder for a buy-and-get-free rule, with Lombok-generated getters, setters, equals,
 * hashCode and toString over its private fields.
 */
package com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.rule;

import java.math.BigDecimal;
import java.util.List;

import lombok.AccessLevel;
import lombok.Data;
import lombok.experimental.FieldDefaults;

/**
 * freeCount starts at one unless a setter overwrites it.
 */
@Data
@FieldDefaults(level = AccessLevel.PRIVATE)
public class ItemBuyFreeRule {
    //商品sku
    List<Long> skuIds;
    //购买商品sku数量
    BigDecimal count;
    //赠送商品sku列表
    List<Long> freeSkuIds;
    //赠送商品sku的数量
    BigDecimal freeCount = BigDecimal.ONE;

}
