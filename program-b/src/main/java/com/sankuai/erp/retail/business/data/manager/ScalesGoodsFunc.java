/*
 * An RxJava mapping function bound to one ScalesManager and one Scales. It casts each element to
 * Goods and converts it with toScalesGoods, so every output of one instance is built against the
 * same scales.
 */
package com.sankuai.erp.retail.business.data.manager;

import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import com.sankuai.erp.retail.business.data.bean.goods.Scales;

import rx.functions.Func1;

public final class ScalesGoodsFunc implements Func1<Object, Object> {

    private final Scales scales;
    private final ScalesManager calculator;

    public ScalesGoodsFunc(final ScalesManager calculator, final Scales scales) {
        this.calculator = calculator;
        this.scales = scales;
    }

    @Override
    public Object call(Object o) {
        return calculator.toScalesGoods(scales, ((Goods) o));
    }
}
