/*
 * Maps each emitted ScalesGoods to the result of deleting it through the ScalesManager given at
 * construction. A stream of goods thus becomes a stream of delete results.
 */
package com.sankuai.erp.retail.business.data.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.goods.ScalesGoods;

/**
 * 移除电子秤商品Mapper
 */
public final class ScalesGoodsMapper implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each instance is bound to one manager, and every delete goes to it.
     */
    private final ScalesManager repository;
    public ScalesGoodsMapper(ScalesManager repository) {
        this.repository = repository;
    }

    @Override
    public Object call(Object object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect, false, "cb196f487c32fbeebaa7fe1c3c33729e", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{object}, this, changeQuickRedirect, false, "cb196f487c32fbeebaa7fe1c3c33729e", new Class[]{Object.class}, Object.class);
        }
        // Null passes the cast and reaches deleteScalesGoods. Any other non-ScalesGoods value
        // throws ClassCastException first.
        return repository.deleteScalesGoods((ScalesGoods) object);
    }
}
