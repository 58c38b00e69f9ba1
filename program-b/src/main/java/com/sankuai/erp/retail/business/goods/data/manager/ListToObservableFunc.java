/*
 * Turns a list of GoodsCategory into an Observable emitting each element in list order;
 * GoodsCategoryManager2 uses it in flatMap to split the fetched list into single categories.
 */
package com.sankuai.erp.retail.business.goods.data.manager;

import com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public final class ListToObservableFunc implements Func1<List< GoodsCategory >, Observable<GoodsCategory>> {
    public static final Func1 INSTANCE = new ListToObservableFunc();

    @Override
    public Observable<GoodsCategory> call(List< GoodsCategory> goodsCategories) {
        return Observable.from(goodsCategories);
    }
}
