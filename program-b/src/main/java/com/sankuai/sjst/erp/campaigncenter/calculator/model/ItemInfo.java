package com.sankuai.sjst.erp.campaigncenter.calculator.model;

import com.sankuai.sjst.erp.campaigncenter.constants.campaign.CampaignPreferenceType;
import lombok.AccessLevel;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.FieldDefaults;

import java.math.BigDecimal;

/**
 * 计算引擎菜品信息
 */
@FieldDefaults(level = AccessLevel.PRIVATE)
@Getter
@Setter
@EqualsAndHashCode
@ToString
public class ItemInfo {
    /**
     * 主商品ID
     */
    String itemNo;
    /**
     * skuID
     */
    long skuId;
    /**
     * spuid
     */
    long spuId;
    /**
     * 菜品分类
     */
    long cateId;
    /**
     * 子品对应的父品
     */
    ItemInfo parentItem;
    /**
     * 是否是主品
     */
    boolean combo = false;
    /**
     * 原价
     */
    long unitPrice;
    /**
     * 会员价
     */
    Long memberPrice;
    /**
     * 实付价
     */
    long actualPrice;
    /**
     * 商品数量
     */
    BigDecimal count = BigDecimal.ONE;
    /**
     * 小计
     */
    long subTotal;
    /**
     * 用的商品营销
     */
    boolean useItemCampaign = false;
    /**
     * 商品营销类型
     */
    CampaignPreferenceType campaignType;
    /**
     * 是否参与了条件品判定
     */
    boolean isConditionItem = false;

    /**
     * 是否是优惠品
     */
    boolean isPreferenceItem = false;
}
