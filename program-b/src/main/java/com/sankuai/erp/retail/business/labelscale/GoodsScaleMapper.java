/*
 * Maps each ConnectionInfo emitted upstream to the result of sending one fixed Goods item's PLU
 * data to that scale through ScaleManager.sendPluTo. The Goods and ScaleManager are captured at
 * construction, so one instance can be applied to every scale in a stream for the same item.
 */
package com.sankuai.erp.retail.business.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.labelscale.ConnectionInfo;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;

import rx.functions.Func1;

public final class GoodsScaleMapper implements Func1 {
    // Hot-fix redirect consulted by PatchProxy
    public static ChangeQuickRedirect redirect;
    private final Goods goods;
    private final ScaleManager service;

    public GoodsScaleMapper(ScaleManager service, Goods goods) {
        this.service = service;
        this.goods = goods;
    }

    @Override // rx.functions.Func1
    public Object call(Object scale) {
        // When PatchProxy reports an installed patch for this method, the patched body's result is
        // returned and sendPluTo is never reached.
        if (PatchProxy.isSupport(new Object[]{scale}, this, redirect, false, "d790055b4924b00bcfa4420e1e8f3f65", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{scale}, this, redirect, false, "d790055b4924b00bcfa4420e1e8f3f65", new Class[]{Object.class}, Object.class);
        }
        // The emitted value must be a ConnectionInfo; any other type throws ClassCastException
        // before sendPluTo runs.
        return this.service.sendPluTo(this.goods, (ConnectionInfo) scale);
    }
}
