/*
 * Point-deduction detail that adds the points used. Lombok generates getters only, and equality
 * ignores the inherited fields.
 */
package com.sankuai.sjst.erp.campaigncenter.calculator.bo.detail;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * @Description 积分抵扣明细
 */
@Getter
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
public class PointDetail extends AbstractCampaignDetail {

    private long points;    // 抵扣的积分

}
