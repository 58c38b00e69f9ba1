/*
 * An RxJava predicate bound to one Goods. It casts each element to ScalesGoods and returns
 * ScalesManager.isSameGoods for the pair, so input that is not ScalesGoods throws
 * ClassCastException.
 */
package com.sankuai.erp.retail.business.data.manager;

import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import com.sankuai.erp.retail.business.data.bean.goods.ScalesGoods;

import rx.functions.Func1;

public final class GoodsScalesFunc implements Func1<Object, Boolean> {
    @Override
    public Boolean call(Object o) {
        return ScalesManager.isSameGoods(this.goods, (ScalesGoods) o);
    }

    public GoodsScalesFunc(final Goods goods) {
        super();
        this.goods = goods;
    }

    private final Goods goods;
}
