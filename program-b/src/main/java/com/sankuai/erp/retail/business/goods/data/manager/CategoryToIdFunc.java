/*
 * Maps a GoodsCategory to its id; the shared INSTANCE is the map step that turns the fetched
 * category stream into a stream of ids.
 */
package com.sankuai.erp.retail.business.goods.data.manager;

import com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory;

import rx.functions.Func1;

public final class CategoryToIdFunc implements Func1<GoodsCategory, Long > {
    public static final Func1 INSTANCE = new CategoryToIdFunc();
    @Override
    public Long call(GoodsCategory leaf) {
        return leaf.getId();
    }
}
