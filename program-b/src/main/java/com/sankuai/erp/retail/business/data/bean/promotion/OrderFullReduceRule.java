/*
 * Parameters for an order-wide reduction: the qualifying categories, the ReduceLevel tiers, and
 * the tier currently reachable.
 */
package com.sankuai.erp.retail.business.data.bean.promotion;

import java.io.Serializable;
import java.util.List;

/**
 * 整单满减 参数
 *
 */
public class OrderFullReduceRule implements Serializable {

    /**
     * Fixed UID that keeps serialized reduction rules compatible.
     */
    private static final long serialVersionUID = -3525039877110358368L;

    /** 分类ID列表（不填为全部分类） */
    public List<Long> cateIds;

    /** 级别 */
    public List<ReduceLevel> levels;

    /** 可用级别 */
    public ReduceLevel avaliableLevel;

}
