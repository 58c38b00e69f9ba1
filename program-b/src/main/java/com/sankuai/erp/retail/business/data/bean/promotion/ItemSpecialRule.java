/*
 * Rule data for a special price: the SKU ids and one price value.
 */
package com.sankuai.erp.retail.business.data.bean.promotion;

import java.io.Serializable;
import java.util.List;

/**
 * 特惠规则
 *
 */
public class ItemSpecialRule implements Serializable {
    /**
     * Fixed UID that keeps serialized instances of this rule compatible.
     */
    private static final long serialVersionUID = -3200487928469234027L;

    /** 商品id列表 */
    public List<Long> skuIds;

    /** 特惠价（分） */
    public long value;

}
