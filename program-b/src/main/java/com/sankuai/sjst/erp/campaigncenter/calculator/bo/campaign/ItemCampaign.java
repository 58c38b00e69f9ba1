/*
 * Adds item-level rule slots to the shared campaign fields: buy-free, discount, special-price,
 * Xth-item discount and Xth-item reduction rules. Lombok's generated equals and hashCode compare
 * only these rule fields and leave out the inherited ones, while toString includes the parent's
 * fields.
 */
package com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign;

import com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.rule.ItemBuyFreeRule;
import com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.rule.ItemDiscountRule;
import com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.rule.ItemSecondDiscountRule;
import com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.rule.ItemSecondReduceRule;
import com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.rule.ItemSpecialRule;
import lombok.AccessLevel;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.FieldDefaults;

/**
 * 商品级活动
 */
@EqualsAndHashCode
@FieldDefaults(level = AccessLevel.PRIVATE)
@Setter
@Getter
@ToString(callSuper = true)
public class ItemCampaign extends AbstractCampaign {
    /**
     * Each rule slot is null until set, and nothing here stops several from being set at once.
     */
    ItemBuyFreeRule itemBuyFreeRule;

    ItemDiscountRule itemDiscountRule;

    // 特价商品
    ItemSpecialRule itemSpecialRule;

    //第X件折扣规则
    ItemSecondDiscountRule itemSecondDiscountRule;

    //第X件减价
    ItemSecondReduceRule itemSecondReduceRule;
}
