/*
 * Hands each item it receives to GoodsManager.onUpdateGoodsDone, as an RxJava Action1 bound to the
 * manager given at construction. The item is cast to Goods, so any other type fails with
 * ClassCastException while null passes the cast; a PatchProxy check runs first.
 */
package com.sankuai.erp.retail.business.goods.data.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;

import rx.functions.Action1;

public final class GoodsRemoveAction implements Action1 {
    public static ChangeQuickRedirect patchRedirect;
    private final GoodsManager goodsRepository;

    @Override
    public void call(Object goods) {
        if (PatchProxy.isSupport(new Object[]{goods}, this, patchRedirect, false, "77d779cb067754704d881b6457b7e5cb", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goods}, this, patchRedirect, false, "77d779cb067754704d881b6457b7e5cb", new Class[]{Object.class}, Void.TYPE);
        } else {
            this.goodsRepository.onUpdateGoodsDone((Goods) goods);
        }
    }

    public GoodsRemoveAction(GoodsManager goodsManager) {
        this.goodsRepository = goodsManager;
    }
}
