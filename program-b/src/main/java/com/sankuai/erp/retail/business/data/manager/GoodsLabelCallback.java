/*
 * Adapts a label-scale Callback2 result to ScalesManager. Each accept casts its argument to List
 * and passes it, together with the goods bound at construction, to refreshScalesStatus; input that
 * is not a List throws ClassCastException.
 */
package com.sankuai.erp.retail.business.data.manager;

import com.sankuai.erp.base.service.labelscale.Callback2;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;

import java.util.List;

public final class GoodsLabelCallback implements Callback2 {
    @Override
    public void accept(Object callback) {
        calculator.refreshScalesStatus(this.goods, (List) callback);
    }

    public GoodsLabelCallback(final ScalesManager calculator, final Goods goods) {
        super();
        this.calculator = calculator;
        this.goods = goods;
    }

    private final ScalesManager calculator;
    private final Goods goods;
}
