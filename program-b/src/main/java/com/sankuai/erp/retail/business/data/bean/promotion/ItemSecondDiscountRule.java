/*
 * Rule data for discounting a second item: the SKU ids and one percentage value.
 */
package com.sankuai.erp.retail.business.data.bean.promotion;

import java.io.Serializable;
import java.util.List;

/**
 * 第二份打折
 *
 */
public class ItemSecondDiscountRule implements Serializable {

    /**
     * Fixed UID that ties serialized rule objects to this layout.
     */
    private static final long serialVersionUID = -6129937868606986424L;

    /** 菜品ID列表 */
    public List<Long> skuIds;

    /** 打折百分比 */
    public int value;

}
