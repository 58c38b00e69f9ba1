/*
 * Adds order-level rule slots to the shared campaign fields: full-free, full-reduce, discount and
 * multi-discount rules. As in the item variant, the generated equals and hashCode skip inherited
 * fields such as campaignId, so two instances with equal rules compare equal; toString includes
 * the parent's fields.
 */
package com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign;

import com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.rule.OrderDiscountRule;
import com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.rule.OrderFullFreeRule;
import com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.rule.OrderFullReduceRule;
import com.sankuai.sjst.erp.campaigncenter.calculator.bo.campaign.rule.OrderMultiDiscountRule;
import lombok.AccessLevel;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.FieldDefaults;

/**
 * 订单级别的活动
 *
 **/
@EqualsAndHashCode
@FieldDefaults(level = AccessLevel.PRIVATE)
@Setter
@Getter
@ToString(callSuper = true)
public class OrderCampaign extends AbstractCampaign {
    OrderFullFreeRule orderFullFreeRule;

    OrderFullReduceRule orderFullReduceRule;

    OrderDiscountRule orderDiscountRule;

    OrderMultiDiscountRule orderMultiDiscountRule;
}
