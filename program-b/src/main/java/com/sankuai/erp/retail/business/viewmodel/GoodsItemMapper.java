/*
 * Fixes one GoodsItem and maps each incoming AccountGoods to the result of
 * AbstractChooseGoodsCardViewModel.isSameGoods against that item, giving a per-element comparison
 * with the captured item.
 */
package com.sankuai.erp.retail.business.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsItem;

public final class GoodsItemMapper implements rx.functions.Func1 {
    public static ChangeQuickRedirect patchRedirect;

    private final GoodsItem goodsItem;

    public GoodsItemMapper(GoodsItem goodsItem) {
        this.goodsItem = goodsItem;
    }

    @Override
    public Object call(Object accountGoods) {
        if (PatchProxy.isSupport(new Object[]{accountGoods}, this, patchRedirect, false, "c538be032c86427c88644514bc8ec0a6", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{accountGoods}, this, patchRedirect, false, "c538be032c86427c88644514bc8ec0a6", new Class[]{Object.class}, Object.class);
        }
        // The captured item is always passed first and the account goods second, matching the
        // parameter order of isSameGoods.
        return AbstractChooseGoodsCardViewModel.isSameGoods(goodsItem, (AccountGoods)accountGoods);
    }
}
