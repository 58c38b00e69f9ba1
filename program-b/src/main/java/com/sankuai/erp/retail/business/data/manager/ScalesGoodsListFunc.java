/*
 * A shared, stateless RxJava mapping that casts its input to Scales and returns that object's
 * getScalesGoodsList result.
 */
package com.sankuai.erp.retail.business.data.manager;

import com.sankuai.erp.retail.business.data.bean.goods.Scales;

import rx.functions.Func1;

public final class ScalesGoodsListFunc
        implements Func1<Object, Object> {
    public static final ScalesGoodsListFunc INSTANCE = new ScalesGoodsListFunc();

    @Override
    public Object call(Object o) {
        return ((Scales) o).getScalesGoodsList();
    }
}
