/*
 * Records one applied item campaign: which line triggered it, which line received the preference
 * and how many units, plus references to those ItemInfo objects. Lombok equality here compares
 * only these five fields, not the inherited campaign fields.
 */
package com.sankuai.sjst.erp.campaigncenter.calculator.bo.detail;

import com.sankuai.sjst.erp.campaigncenter.calculator.model.ItemInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.math.BigDecimal;

/**
 * @Description 品项营销明细
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
public class ItemCampaignDetail extends AbstractCampaignDetail {

    private String conditionItemNo;        // 触发活动的品项no（打折情况是其本身）
    private String preferenceItemNo;       // 优惠活动的品项no（打折情况是其本身）
    private BigDecimal preferenceCount;             // 优惠活动的品项数量
    private ItemInfo originItem;           // 原始品项
    private ItemInfo additionalItem;       // 附加品项（买赠情况下赠品）

}
