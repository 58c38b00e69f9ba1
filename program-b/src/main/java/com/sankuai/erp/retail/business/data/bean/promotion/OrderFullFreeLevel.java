/*
 * One tier of an order-wide gift rule: a threshold, a value, the gift SKU ids and the gift count.
 */
package com.sankuai.erp.retail.business.data.bean.promotion;

import java.io.Serializable;
import java.util.List;

/**
 * 规则参数
 *
 */
public class OrderFullFreeLevel implements Serializable {

    /**
     * Fixed UID that keeps serialized tiers compatible with this field layout.
     */
    private static final long serialVersionUID = 1243890783576439100L;

    /** 门槛（分） */
    public int threshold;

    /** 折扣（百分比） */
    public int value;

    /** 赠品ID */
    public List<Long> additionalSkuIds;

    /** 赠品数量 */
    public double additionalCount;

}
