/*
 * Copies three launch extras from a GoodsHomeActivity's intent into its annotated fields,
 * implementing the router's ParamInjector contract. Each field's current value serves as the
 * default, so a missing key keeps the value set by the activity's constructor. The target must be
 * a GoodsHomeActivity, or the cast throws ClassCastException.
 */
package com.sankuai.erp.retail.business.goods.activity;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.component.router.api.ParamInjector;

public class GoodsHomeActivity$$Router$$ParamInjector implements ParamInjector {
    public static ChangeQuickRedirect changeQuickRedirect;

    public GoodsHomeActivity$$Router$$ParamInjector() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "64f8a03eade4be644784437d255bae0e", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "64f8a03eade4be644784437d255bae0e", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void inject(Object target) {
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "4be6226c4921cee20391bc92f9586c14", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "4be6226c4921cee20391bc92f9586c14", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        GoodsHomeActivity params = (GoodsHomeActivity) target;
        Bundle extras = params.getIntent().getExtras();
        // An intent without extras leaves all three fields unchanged.
        if (extras == null) {
            return;
        }
        // Bundle returns the default both when the key is absent and when it holds another type.
        // For example, if only a max count of 5 is supplied, mMaxChooseCount becomes 5 while
        // mGoodsType stays 7.
        params.mIsChooseGoods = extras.getBoolean("EXTRA_GOODS_HOME_IS_CHOOSE_GOODS", params.mIsChooseGoods);
        params.mMaxChooseCount = extras.getInt("EXTRA_GOODS_HOME_MAX_CHOOSE_COUNT", params.mMaxChooseCount);
        params.mGoodsType = extras.getInt("EXTRA_GOODS_HOME_GOODS_TYPE", params.mGoodsType);
    }
}
