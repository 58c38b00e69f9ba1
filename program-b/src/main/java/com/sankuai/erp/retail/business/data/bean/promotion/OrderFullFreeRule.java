/*
 * Parameters for an order-wide gift promotion: the categories that count toward it, its tiers, and
 * the tier currently reachable.
 */
package com.sankuai.erp.retail.business.data.bean.promotion;

import java.io.Serializable;
import java.util.List;

/**
 * 整单满赠 参数
 *
 */
public class OrderFullFreeRule implements Serializable {

    /**
     * Fixed UID that keeps serialized rule objects readable.
     */
    private static final long serialVersionUID = 904843698085447229L;

    /** 分类ID列表（不填为全部分类） */
    public List<Long> cateIds;

    /** 级别 */
    public List<OrderFullFreeLevel> levels;

    /** 可用级别 */
    public OrderFullFreeLevel avaliableLevel;

}
