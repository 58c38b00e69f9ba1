/*
 * Per-scales mapping step in refreshScalesStatus. It holds the Goods being synced and the set of
 * hosts that reported success, and for each Scales it builds a new ScalesGoods through
 * ScalesManager.createScalesGoods.
 */
package com.sankuai.erp.retail.business.data.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import com.sankuai.erp.retail.business.data.bean.goods.Scales;
import rx.functions.Func1;

import java.util.Set;

public final class ScalesGoodsBuilder implements Func1 {
    public static ChangeQuickRedirect quickRedirect;
    private final Goods goods;
    private final Set goodsSet;

    public ScalesGoodsBuilder(Goods goods, Set set) {
        this.goods = goods;
        this.goodsSet = set;
    }

    @Override
    public Object call(Object scales) {
        if (PatchProxy.isSupport(new Object[]{scales}, this, quickRedirect, false, "8f64ba8969908bbc57b399e5c9fdbe0c", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{scales}, this, quickRedirect, false, "8f64ba8969908bbc57b399e5c9fdbe0c", new Class[]{Object.class}, Object.class);
        }
        // The same goods and set are reused for every scales in the stream; only the scales
        // argument changes between calls.
        return ScalesManager.createScalesGoods(this.goods, this.goodsSet, (Scales) scales);
    }
}
