/*
 * Fills the same three GoodsHomeActivity fields from the same extra keys as the ParamInjector
 * version, but serves the RouteParamInjector interface. Each field acts as its own default, so
 * keys missing from the intent keep the constructor values.
 */
package com.sankuai.erp.retail.business.goods.activity;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.routeinjector.RouteParamInjector;

public class GoodsHomeActivity$$Router$$RouteParamInjector implements RouteParamInjector {
    public static ChangeQuickRedirect changeQuickRedirect;

    public GoodsHomeActivity$$Router$$RouteParamInjector() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bf768e3291993e5eec86f517c675dff8", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bf768e3291993e5eec86f517c675dff8", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void inject(Object target) {
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "31e230fc541d2eaa225cdb76438de4e9", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "31e230fc541d2eaa225cdb76438de4e9", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        GoodsHomeActivity params = (GoodsHomeActivity) target;
        Bundle extras = params.getIntent().getExtras();
        // Without extras nothing is written, and the constructor defaults of 1 and 7 remain.
        if (extras == null) return;
        // These key strings must match the annotations on the activity fields and the keys
        // onCreate writes into the fragment arguments. Any mismatch silently leaves the default in
        // place.
        params.mIsChooseGoods = extras.getBoolean("EXTRA_GOODS_HOME_IS_CHOOSE_GOODS", params.mIsChooseGoods);
        params.mMaxChooseCount = extras.getInt("EXTRA_GOODS_HOME_MAX_CHOOSE_COUNT", params.mMaxChooseCount);
        params.mGoodsType = extras.getInt("EXTRA_GOODS_HOME_GOODS_TYPE", params.mGoodsType);
    }
}
