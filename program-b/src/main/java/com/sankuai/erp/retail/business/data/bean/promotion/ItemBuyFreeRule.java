/*
 * Rule data for a buy-several-get-free promotion. It lists the condition SKUs and a count, plus
 * the gift SKUs and the gift quantity.
 */
package com.sankuai.erp.retail.business.data.bean.promotion;

import java.io.Serializable;
import java.util.List;

/**
 * 多件赠 规则参数
 *
 */
public class ItemBuyFreeRule implements Serializable {

    /**
     * Fixed UID that keeps serialized rules readable across compatible builds.
     */
    private static final long serialVersionUID = 3691828151347127168L;

    /** 条件商品ID列表 */
    public List<Long> skuIds;

    /** 条件 */
    public double count;

    /** 赠品ID列表 */
    public List<Long> additionalSkuIds;

    /** 赠品数量 */
    public double additionalCount;

    /** 赠品ID */
    public long additionalSkuId;

}
