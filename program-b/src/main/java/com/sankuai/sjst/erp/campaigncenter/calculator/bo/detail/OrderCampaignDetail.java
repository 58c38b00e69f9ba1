/*
 * Order-level campaign detail that adds a money threshold and a gift item number. Its equality
 * ignores the inherited fields.
 */
package com.sankuai.sjst.erp.campaigncenter.calculator.bo.detail;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * @Description 订单营销明细
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
public class OrderCampaignDetail extends AbstractCampaignDetail {

    private Long preferenceThreshold;   // 优惠的金额门槛（满X元优惠）
    private String additionalItemNo;    // 满赠的品项no

}
