package com.sankuai.erp.retail.business.data.bean.promotion;

/**
 * 活动对象类型
 *
 */
public class CampaignTargetType {
    /**
     * 无
     */
    public static final int NONE = 0;
    /**
     * 订单
     */
    public static final int ORDER = 1;
    /**
     * 单品
     */
    public static final int DISH = 2;

}
