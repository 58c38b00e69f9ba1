/*
 * Raw LiveData Observer that hands each new value to ManageGoodsFragment.updateSelectionMode.
 */
package com.sankuai.erp.retail.business.goods.fragment;

import android.arch.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 管理商品，布尔状态变化回调
 */
public final class ManageGoodsLoadingObserver implements Observer {
    public static ChangeQuickRedirect patchRedirect;

    private final ManageGoodsFragment fragment;

    public ManageGoodsLoadingObserver(ManageGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, patchRedirect, false, "7890d20cde09d8143a93c02b958ba507", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, patchRedirect, false, "7890d20cde09d8143a93c02b958ba507", new Class[]{Object.class}, Void.TYPE);
        } else {
            // Each value is cast to Boolean, so the observed LiveData must emit Boolean values;
            // any other type throws ClassCastException when it is delivered.
            this.fragment.updateSelectionMode((Boolean) o);
        }
    }
}
