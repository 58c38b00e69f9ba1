/*
 * Listens through an Architecture Components Observer and passes each changed list to
 * ChooseGoodsCardFragment.paginateGoods.
 */
package com.sankuai.erp.retail.business.fragment;

import android.arch.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class ChooseGoodsListObserver implements Observer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ChooseGoodsCardFragment fragment;

    public ChooseGoodsListObserver(ChooseGoodsCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object t) {
        // onChanged gives way to a patch when PatchProxy finds one and returns before
        // paginateGoods is called.
        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, "2cdaf04231d096e844267dfde996c0e1", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, "2cdaf04231d096e844267dfde996c0e1", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // The raw cast accepts any List, so element types are not checked here; a null value
        // reaches paginateGoods unchanged.
        fragment.paginateGoods((List) t);
    }
}
