/*
 * Hands each item it receives to GoodsManager.onAddGoodsDone, as an RxJava Action1 bound to the
 * manager given at construction. The item is cast to Goods, so any other type fails with
 * ClassCastException while null passes the cast; a PatchProxy check runs first.
 */
package com.sankuai.erp.retail.business.goods.data.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;

import rx.functions.Action1;

public final class GoodsSaveAction implements Action1 {
    public static ChangeQuickRedirect patchRedirect;
    private final GoodsManager goodsRepository;

    @Override
    public void call(Object goods) {
        if (PatchProxy.isSupport(new Object[]{goods}, this, patchRedirect, false, "2dfdf0cebe377677a2d9fb66058ada59", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goods}, this, patchRedirect, false, "2dfdf0cebe377677a2d9fb66058ada59", new Class[]{Object.class}, Void.TYPE);
        } else {
            this.goodsRepository.onAddGoodsDone((Goods) goods);
        }
    }

    public GoodsSaveAction(GoodsManager goodsManager) {
        this.goodsRepository = goodsManager;
    }
}
