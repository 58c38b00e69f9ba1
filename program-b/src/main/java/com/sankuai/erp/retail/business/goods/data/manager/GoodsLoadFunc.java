/*
 * Wraps a barcode lookup as an RxJava Func0: each call passes the keyword captured at construction
 * to findGoodsByBarcode on the given GoodsManager and returns its result unchanged. Both fields
 * are final, so repeated calls repeat the same lookup, after a PatchProxy check.
 */
package com.sankuai.erp.retail.business.goods.data.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func0;

public final class GoodsLoadFunc implements Func0 {
    public static ChangeQuickRedirect patchRedirect;
    private final GoodsManager goodsRepository;
    private final String keyword;

    public GoodsLoadFunc(GoodsManager goodsManager, String keyword) {
        this.goodsRepository = goodsManager;
        this.keyword = keyword;
    }

    @Override
    public Object call() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "42cc8518965a888724dcc8554cc51d4c", 4611686018427387904L, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "42cc8518965a888724dcc8554cc51d4c", new Class[0], Object.class);
        }
        return this.goodsRepository.findGoodsByBarcode(this.keyword);
    }
}
